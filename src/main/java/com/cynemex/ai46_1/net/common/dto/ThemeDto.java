package com.cynemex.ai46_1.net.common.dto;

/** A PPT template from the service's template list. */
public class ThemeDto {
    public String templateIndexId;
    public String name;
    public String style;
    public String color;
    public String industry;
    public String coverUrl;
}
