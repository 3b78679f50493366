package com.mivaro.market.core.model;

import java.util.ArrayList;

/**
 * 本类功能：壁纸专题列表接口的返回结果
 */
public class WallpaperSubjectWrapperModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;// 专题总数
        private ArrayList<SubjectModel> subjectList;

        public int getTotal() {
            return total;
        }

        public ArrayList<SubjectModel> getSubjectList() {
            return subjectList;
        }
    }
}
