/*
 * Single-result callback; PublicDialog's setter calls ok only on confirm, passing "1".
 */
package com.cynemex.ai46_1.entity;

public interface IDialogCallBack {
    void ok(String name);
}
