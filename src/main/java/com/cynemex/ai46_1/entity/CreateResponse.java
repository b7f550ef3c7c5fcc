/*
 * Plain data classes shaped after the PPT service's replies. The outer object carries code, desc
 * and a Data payload. Data holds the job's id, title, cover, status, file link and an optional
 * outline, and the outline nests Chapter objects inside each other. The outer class and Data use
 * getters and setters, while OutlineFormat and Chapter expose public fields.
 */
package com.cynemex.ai46_1.entity;

import java.util.List;

/**
 * The PPT service's answer to create, create-outline, create-from-outline and progress:
 * {code, desc, data}; code 0 is success.
 */
public class CreateResponse {
    /**
     * Non-zero values mean failure, with the reason in desc.
     */
    private int code;
    private String desc;
    private Data data;

    public static class Data {
        private String sid;
        private String title;
        private String coverImgSrc;
        /** Progress only: "building", "done" or "build_failed". */
        private String pptStatus;
        private String pptUrl;
        /**
         * Set on outline replies; OutlineVo reuses the same Chapter type when an edited outline is
         * sent back.
         */
        private OutlineFormat outlineFormat;

        public String getSid() { return sid; }
        public void setSid(String sid) { this.sid = sid; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCoverImgSrc() { return coverImgSrc; }
        public void setCoverImgSrc(String coverImgSrc) { this.coverImgSrc = coverImgSrc; }
        public String getPptStatus() { return pptStatus; }
        public void setPptStatus(String pptStatus) { this.pptStatus = pptStatus; }
        public String getPptUrl() { return pptUrl; }
        public void setPptUrl(String pptUrl) { this.pptUrl = pptUrl; }
        public OutlineFormat getOutlineFormat() { return outlineFormat; }
        public void setOutlineFormat(OutlineFormat outlineFormat) { this.outlineFormat = outlineFormat; }
    }

    public static class OutlineFormat {
        public String title;
        public String subTitle;
        public List<Chapter> chapters;
    }

    /** A chapter, or (inside chapterContents) one of its points. */
    public static class Chapter {
        public String chapterTitle;
        /**
         * The same type nests, so a chapter's points are Chapters whose own chapterContents may be
         * empty or absent.
         */
        public List<Chapter> chapterContents;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
}
