package com.module.imageeffect.service;

/**
 * Values carry no request strings. Callers map each constant to a server value, so renaming one
 * may need a matching mapping change.
 */
public enum ArtSignalType {
    HUMAN_HAND,      //人体手部
    ONE_BUSINESS,   //一笔商务
    ONE_STROKE,      //一笔
    CARTOON_IROUNDC,  //卡通IP
    CONTINUOUS_COMMERCIAL ,//连笔商务
    GRUMPY_WORD,                                   //暴躁字
    BLACK_BODY,                                    //黑体
    REGULAR_SCRIPT,                                //楷书
    FANGSONG,                                      //仿宋
    LINGXIN,                                       //凌心
    RUNNING_SCRIPT,                                //行书
    WILD_GOOSE_FLYING,                             //野雁飞
    STAR_HANDWRITTEN ,                             //明星手书
    ANCIENT_SEAL_SCRIPT ,                          //古朴篆书
    LARGE_SEAL_SCRIPT_CHARACTERS ,                  //大篆
    SMALL_SEAL_SCRIPT_CHARACTERS ,                  //小篆
    SIGNATURE_FONT,                                 //签名字
    YUNXI_BROCADE_BOOK ,                            //云锡锦书
    LIGATURE_CURSIVE,                               //连笔草书
    PEN_BODY,                                       //笔体
    ARTISTIC_STYLE,                                 //艺术风格
    SCRIBBLE,                                       //涂鸦
    GANODERMA_LUCIDUM,                               //灵芝
    HARD_CURSIVE_SCRIPT,                             //硬草书


    /**
     * Entries after the gap belong to the same set; order matters only to code that uses
     * ordinal().
     */
    LARGE_CURSIVE_SCRIPT,   //大草书
    LIANBI_ARTISTIC_CHARACTER,  //连笔艺术字
    HYPHENATED_HANDWRITING,//连笔手写
    MAO_ZEDONG_FONT,  //毛泽东字体
    HANDWRITING,   //写字
    Seal,          //印章

    /**
     * The video effects: ImageEffectModule.getArtSignalType names them by their entry in
     * Const.SIGN_TYPE.
     */
    TRANS_THREE,
    COLOR_GROWTH,
    REPLACE_SIZE,
    MOSAIC_DEV,
    PUZZLE,
    BREAK_VIDEO,
    GRID_DEFORM,
    FRAMES_EDIT,
    TRACK_ONE,
    TRACK_TWO,
    IMITATION_CLOUD,
    KEY_FRAME,
    SUPER_SLOW,
    VIDEO_STYLISH,
    FACE_GLIT_OPT,
    EXPRESSION_VIDEO,
    STYLIZED_VIDEO,
    EYE_BLINK_VIDEO,
    MOUTH_RED_VIDEO,
    EYE_REPLACE_VIDEO,
    CHEEK_FULL_VIDEO,
    EAR_FULL_VIDEO,
    EYE_SMALLER_VIDEO,
    CHEEK_SMALLER_VIDEO,
    LONGER_FACE_VIDEO,
    JAW_SHORTER_VIDEO,
    JAW_NARROW_VIDEO,
    WRINKLES_LIGHT_VIDEO,
    BEAUTIFY_SKIN_VIDEO,
}
