/*
 * Holds an outline's title, subtitle and chapter tree, and reuses CreateResponse.Chapter so that
 * an outline read from a reply keeps its shape when it is sent back.
 */
package com.cynemex.ai46_1.entity;

import java.util.List;

/** The outline sent to the PPT service's create-from-outline. */
public class OutlineVo {
    public String title;
    public String subTitle;
    public List<CreateResponse.Chapter> chapters;

    public OutlineVo(String title, String subTitle, List<CreateResponse.Chapter> chapters) {
        this.title = title;
        this.subTitle = subTitle;
        this.chapters = chapters;
    }
}
