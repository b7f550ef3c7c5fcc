/*
 * Holds a single user name in a public, mutable field.
 */
package com.cynemex.ai46_1.net.common.vo;

public class FindUserPasswordByOrderVO {
    public String userName;
}
