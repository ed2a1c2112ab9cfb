/*
 * A LinearLayoutManager that adds nothing, so items lay out as a default vertical list.
 */
package com.sysania.haidai.sample.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class UsersLayoutManager extends LinearLayoutManager {

    public UsersLayoutManager(Context context) {
        super(context);
    }
}
