/*
 * Wraps a list of AlivcWelfarmFortuneInfoModel entries. The list is null until set, and
 * getFortune_infos returns the stored list itself.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

/**
 * 福利 运势标签
 */

public class AlivcWelfarmFortuneDataModel implements Serializable {

    private List<AlivcWelfarmFortuneInfoModel> fortune_infos;

    public List<AlivcWelfarmFortuneInfoModel> getFortune_infos() {
        return fortune_infos;
    }

    public void setFortune_infos(List<AlivcWelfarmFortuneInfoModel> fortune_infos) {
        this.fortune_infos = fortune_infos;
    }
}
