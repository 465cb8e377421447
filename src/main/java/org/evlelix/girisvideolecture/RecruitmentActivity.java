/*
 * Fetches every job opening from the server with a call that takes no arguments, then pours the
 * reply into the recruitments list that RecruitmentAdapter reads. onCreate and each
 * pull-to-refresh both run prepareRecruitments, which replaces the list's contents and switches
 * between the recycler and an empty-state text. Nothing is read from the intent or from
 * preferences. The window is marked secure.
 */
package org.evlelix.girisvideolecture;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.RecruitmentAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Recruitment;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the job openings, loaded when the screen opens and again on pull-to-refresh.
 */
public class RecruitmentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by reference with the adapter; the code here only clears and refills it and never
     * reassigns it.
     */
    List<Recruitment> recruitments = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar;
    private RecyclerView recyclerView;
    private RetrofitHelper retrofit;
    private RecruitmentAdapter recruitmentAdapter;
    private TextView textViewEmptyRecruitments;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, the only point at which window features may still be
        // added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_recruitment);
        retrofit = new RetrofitHelper();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.recruitments));
        }
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarRecruitment);
        recyclerView = findViewById(R.id.recyclerViewRecruitment);
        // The adapter shows alerts and progress dialogs, which need this activity as context.
        recruitmentAdapter = new RecruitmentAdapter(this, recruitments);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recruitmentAdapter);
        textViewEmptyRecruitments = findViewById(R.id.textViewEmptyRecruitments);

        mSwipeRefreshLayout = findViewById(R.id.refreshRecruitments);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        prepareRecruitments();
    }

    private void prepareRecruitments() {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // Built before the connectivity check but queued only when a connection is reported; when
        // offline, the progress layout is hidden and a toast is shown.
        Call<Response> call = retrofit.getNetworkApi().getAllRecruitments();
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // Emptied before the body check, so a reply without a body clears the rows and
                    // leaves the visibility of the recycler and the empty text as it was.
                    recruitments.clear();
                    if (response1 != null) {
                        List<Recruitment> recruitmentList = response1.getRecruitments();
                        // Both views are set on every reply with a body, so an empty result
                        // followed by a full one brings the recycler back.
                        if (recruitmentList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmptyRecruitments.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmptyRecruitments.setVisibility(View.GONE);
                        }
                        recruitments.addAll(recruitmentList);
                    }
                    // Runs for each response, so the rows always reflect the refilled list.
                    recruitmentAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    // On failure the previous rows and visibility remain; the cause only goes to
                    // the log.
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        prepareRecruitments();
        // Runs right after the call is queued, not after the reply, so the swipe spinner stops at
        // once and the progress layout shows the load instead.
        onItemsLoadComplete();
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
