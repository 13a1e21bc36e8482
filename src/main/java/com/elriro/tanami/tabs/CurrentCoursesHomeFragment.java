/*
 * Sets courseStatus in the constructor, so the status is in place before any inherited lifecycle
 * code runs. The platform recreates fragments through this no-argument constructor.
 */
package com.elriro.tanami.tabs;

import android.os.Bundle;

import com.elriro.tanami.background.GetCoursesTask;

/**
 * The current courses page: PreviousCoursesHomeFragment loading the current status.
 */
public class CurrentCoursesHomeFragment extends PreviousCoursesHomeFragment {

    public CurrentCoursesHomeFragment() {
        courseStatus = GetCoursesTask.CURRENT_STATUS;
    }

    public static CurrentCoursesHomeFragment newInstance() {
        CurrentCoursesHomeFragment fragment = new CurrentCoursesHomeFragment();
        // An empty bundle means getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
