package com.module.imageeffect

import android.annotation.SuppressLint
import android.text.TextUtils
import com.module.imageeffect.appconfig.Const.SIGN_TYPE
import com.module.imageeffect.service.ArtSignalType
import java.math.BigDecimal

@SuppressLint("StaticFieldLeak")
class ImageEffectModule {

    // Rounds a numeric string half-up to two decimals; an empty string gives 0.
    private fun formatTwo(str: String): Float {
        // A null or empty string gives 0, while a non-numeric string throws NumberFormatException.
        // For example, "3.145" rounds to 3.15.
        return if (TextUtils.isEmpty(str)) 0f
        else BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Maps each effect type to its entry in SIGN_TYPE by fixed position, so the order of SIGN_TYPE
     * must match this table; inserting or reordering an entry there shifts every later mapping.
     */
    private  fun getArtSignalType(artSignalType: ArtSignalType) = when (artSignalType) {
        // SIGN_TYPE needs at least 29 entries, index 0 through 28, or a lookup throws an index
        // exception.
        ArtSignalType.TRANS_THREE -> SIGN_TYPE[0]
        ArtSignalType.COLOR_GROWTH -> SIGN_TYPE[1]
        ArtSignalType.REPLACE_SIZE -> SIGN_TYPE[2]
        ArtSignalType.MOSAIC_DEV -> SIGN_TYPE[3]
        ArtSignalType.PUZZLE -> SIGN_TYPE[4]
        ArtSignalType.BREAK_VIDEO -> SIGN_TYPE[5]
        ArtSignalType.GRID_DEFORM -> SIGN_TYPE[6]
        ArtSignalType.FRAMES_EDIT -> SIGN_TYPE[7]
        ArtSignalType.TRACK_ONE -> SIGN_TYPE[8]
        ArtSignalType.TRACK_TWO -> SIGN_TYPE[9]
        ArtSignalType.IMITATION_CLOUD -> SIGN_TYPE[10]
        ArtSignalType.KEY_FRAME -> SIGN_TYPE[11]
        ArtSignalType.SUPER_SLOW -> SIGN_TYPE[12]
        ArtSignalType.VIDEO_STYLISH -> SIGN_TYPE[13]
        ArtSignalType.FACE_GLIT_OPT -> SIGN_TYPE[14]
        ArtSignalType.EXPRESSION_VIDEO -> SIGN_TYPE[15]
        ArtSignalType.STYLIZED_VIDEO -> SIGN_TYPE[16]
        ArtSignalType.EYE_BLINK_VIDEO -> SIGN_TYPE[17]
        ArtSignalType.MOUTH_RED_VIDEO -> SIGN_TYPE[18]
        ArtSignalType.EYE_REPLACE_VIDEO -> SIGN_TYPE[19]
        ArtSignalType.CHEEK_FULL_VIDEO -> SIGN_TYPE[20]
        ArtSignalType.EAR_FULL_VIDEO -> SIGN_TYPE[21]
        ArtSignalType.EYE_SMALLER_VIDEO -> SIGN_TYPE[22]
        ArtSignalType.CHEEK_SMALLER_VIDEO -> SIGN_TYPE[23]
        ArtSignalType.LONGER_FACE_VIDEO -> SIGN_TYPE[24]
        ArtSignalType.JAW_SHORTER_VIDEO -> SIGN_TYPE[25]
        ArtSignalType.JAW_NARROW_VIDEO -> SIGN_TYPE[26]
        ArtSignalType.WRINKLES_LIGHT_VIDEO -> SIGN_TYPE[27]
        ArtSignalType.BEAUTIFY_SKIN_VIDEO -> SIGN_TYPE[28]
    }

}
