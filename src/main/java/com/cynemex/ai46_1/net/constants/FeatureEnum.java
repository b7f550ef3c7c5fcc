/*
 * Declares a single feature constant, AI_TOOL, and nothing more.
 */
package com.cynemex.ai46_1.net.constants;

public enum FeatureEnum {
    AI_TOOL
}
