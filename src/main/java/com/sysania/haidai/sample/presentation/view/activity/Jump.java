/*
 * Lists the places a jump intent can send the user.
 */
package com.sysania.haidai.sample.presentation.view.activity;

public enum  Jump {
    NO_JUMP,

    TO_DISPLAY,

    TO_DESTINATION,

    TO_CUSTOMIZATION,

    TO_PERSONAL,

    TO_LOGIN,

    TO_ORDER_LIST
}
