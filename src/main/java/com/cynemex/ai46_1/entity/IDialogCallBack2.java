/*
 * Two-way dialog callback: PublicDialog calls ok("1") on confirm and cancel otherwise.
 */
package com.cynemex.ai46_1.entity;

public interface IDialogCallBack2 {
    void ok(String txt);

    void cancel();
}
