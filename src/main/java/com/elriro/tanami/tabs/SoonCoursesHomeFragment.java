/*
 * Sets courseStatus in the constructor, so the status is in place before any inherited lifecycle
 * code runs. Recreation through this constructor keeps it too.
 */
package com.elriro.tanami.tabs;

import android.os.Bundle;

import com.elriro.tanami.background.GetCoursesTask;

/**
 * The upcoming courses page: PreviousCoursesHomeFragment loading the soon status.
 */
public class SoonCoursesHomeFragment extends PreviousCoursesHomeFragment {

    public SoonCoursesHomeFragment() {
        courseStatus = GetCoursesTask.SOON_STATUS;
    }

    public static SoonCoursesHomeFragment newInstance() {
        SoonCoursesHomeFragment fragment = new SoonCoursesHomeFragment();
        // An empty bundle means getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
