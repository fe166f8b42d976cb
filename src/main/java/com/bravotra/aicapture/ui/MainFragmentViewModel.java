package com.bravotra.aicapture.ui;

import app.main.core.data.size.SizeRepository;

public class MainFragmentViewModel extends PublicViewModel {
    /**
     * Maps category ids 1 to 4 to fixed labels; any other id, including 0 and negatives, gets the
     * catch-all label.
     */
    public String getTypeName(int id) {
        if (SizeRepository.getInstance() == null) {
            throw null;
        }
        switch (id) {
            case 1:
                return "热门规格";
            case 2:
                return "常规尺寸";
            case 3:
                return "护照签证";
            case 4:
                return "考试照片";
            default:
                return "生活其他";
        }
    }
}
