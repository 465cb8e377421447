/*
 * Shows the signed-in student's per-mock results in a searchable list. When the activity is
 * created, it reads the stored user name and the value kept under Config.PASSWORD, wraps them in a
 * single Enquiry and posts it once through prepareMockWiseResult. The response fills
 * mockWiseMarks, a list shared by the adapter, the search filter and the network callback. Typing
 * in the SearchView runs filter over that full list on every keystroke. The adapter is then handed
 * a filtered copy, so the stored data is never narrowed.
 */
package org.evlelix.girisvideolecture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.evlelix.girisvideolecture.adapter.MockResultAdapter;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Enquiry;
import org.evlelix.girisvideolecture.model.MockWiseMark;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class ViewMockWiseResultActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MockResultAdapter mockResultAdapter;
    private TextView textViewEmpty;
    private TextView textViewNotFound;
    /**
     * Holds the complete unfiltered result set; it is only changed in place (clear and addAll), so
     * it stays the same object that was handed to the adapter at creation.
     */
    List<MockWiseMark> mockWiseMarks = new ArrayList<>();
    private RetrofitHelper retrofit;
    private LinearLayout linearLayoutProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mock_wise_result);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.view_mock_wise_result));
        }
        retrofit = new RetrofitHelper();
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarViewMockForMockWiseResult);

        // The adapter starts with the still-empty list; rows appear only after the network
        // callback fills it and calls notifyDataSetChanged.
        mockResultAdapter = new MockResultAdapter(getApplicationContext(), mockWiseMarks);
        recyclerView = findViewById(R.id.recyclerViewViewMockForMockWiseResult);
        textViewEmpty = findViewById(R.id.textViewEmptyForMockWiseResult);
        textViewNotFound = findViewById(R.id.textViewNotFoundForMockWiseResult);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        SearchView searchView = findViewById(R.id.searchViewViewMockForMockWiseResult);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters from the full list, so deleting characters widens the
                // results again without a new request.
                filter(newText);
                return false;
            }
        });

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mockResultAdapter);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
        String userName = preferences.getString(Config.USER_NAME, "");
        // The stored value under Config.PASSWORD is sent as the enquiry's mobile number; an absent
        // key yields an empty string rather than null.
        String mobileNo = preferences.getString(Config.PASSWORD, "");
        Request request = new Request();
        List<Enquiry> enquiries = new ArrayList<>();
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryEmail(userName);
        enquiry.setEnquiryMobileNo(mobileNo);
        enquiries.add(enquiry);
        request.setEnquiries(enquiries);
        prepareMockWiseResult(request);
    }

    // Case-insensitive match against mock details, attendance and student name
    private void filter(String text) {
        // A record matches if any of the six fields contains the text, ignoring case. With text ""
        // every record matches, since every string contains the empty string. Each getter is
        // dereferenced directly, so every record needs non-null mock, mark and field values.
        ArrayList<MockWiseMark> filterList = new ArrayList<>();
        for (MockWiseMark mockWiseMark : mockWiseMarks) {
            if (mockWiseMark.getMock().getMockCode().toLowerCase().contains(text.toLowerCase()) ||
                    mockWiseMark.getMock().getMockDate().toLowerCase().contains(text.toLowerCase()) ||
                    mockWiseMark.getMock().getMockSyllabus().toLowerCase().contains(text.toLowerCase()) ||
                    mockWiseMark.getMockMark().getProgrammingAttendance().toLowerCase().contains(text.toLowerCase()) ||
                    mockWiseMark.getMockMark().getOralAttendance().toLowerCase().contains(text.toLowerCase()) ||
                    mockWiseMark.getMockMark().getStudentName().toLowerCase().contains(text.toLowerCase())) {
                filterList.add(mockWiseMark);
            }
        }
        // When nothing matches, the adapter is left holding its previous rows and only the list is
        // hidden behind the not-found text.
        if (filterList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            textViewNotFound.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            textViewNotFound.setVisibility(View.GONE);
            mockResultAdapter.filterList(filterList);
        }
    }

    /**
     * Shows the progress layout, then either enqueues the request or reports no connection. Both
     * paths hide the layout again.
     */
    private void prepareMockWiseResult(Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        // The call is built before the connectivity check. When offline it is never enqueued, the
        // progress bar is hidden and the toast appears.
        Call<Response> call = retrofit.getNetworkApi().getMockWiseResult(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            call.enqueue(new Callback<Response>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // The list is cleared before the null check, so an empty body (for example a
                    // non-2xx reply) wipes any rows already shown.
                    mockWiseMarks.clear();
                    if (response1 != null) {
                        List<MockWiseMark> marks = response1.getMockWiseMarks();
                        // The empty-state text is chosen from the server result, separately from
                        // the not-found text that filter controls.
                        if (marks.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            textViewEmpty.setVisibility(View.GONE);
                        }
                        mockWiseMarks.addAll(marks);
                    }
                    // A full refresh is needed because the whole list may have been replaced.
                    mockResultAdapter.notifyDataSetChanged();
                    linearLayoutProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    // A failure only hides the progress layout and logs; the screen keeps whatever
                    // state it had, with no retry.
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow also just closes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
