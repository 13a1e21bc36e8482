/*
 * An Android support Fragment that, when its view is created, reads the saved "LANG" preference
 * into a field and inflates the packages layout. The other fields are only declared and are not
 * set in the code shown.
 */
package com.elriro.tanami.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elriro.tanami.R;
import com.elriro.tanami.adapters.PackagesAdapter;
import com.elriro.tanami.background.GetPackagesTask;

import java.util.ArrayList;
import java.util.List;

public class TestTab extends Fragment {

    public RecyclerView recyclerView;
	public GetPackagesTask task;
	public Context context;
	public PackagesAdapter packagesAdapter;
    /**
     * Starts as an empty list rather than null.
     */
    public List<com.elriro.tanami.models.Package> packagesList = new ArrayList<>();
	String lang;
	SwipeRefreshLayout mSwipeRefreshLayout;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		getActivity().getBaseContext().getResources().getConfiguration();
		// Falls back to an empty string when no "LANG" value has been saved.
		lang = settings.getString("LANG", "");


		// Passing false leaves attaching the view to the Fragment framework, which adds the
		// returned view itself.
		View view = inflater.inflate(R.layout.fragment_packages, container, false);


		return view;
	}


	private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
		Log.i("DEVTAG", "GEt data");

		// recyclerView is dereferenced here, so it must be assigned before getData runs.
		if (recyclerView.isInLayout()) {
		}
	}
}
