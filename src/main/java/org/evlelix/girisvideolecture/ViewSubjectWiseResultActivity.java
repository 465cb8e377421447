/*
 * Shows a student's marks per mock test for one chosen subject. On create it fetches the subject
 * list to fill a spinner whose first entry is a placeholder. Picking a real subject sends an
 * enquiry built from the stored user name and the value stored under Config.PASSWORD, and the
 * returned marks refill mockWiseMarks, the list behind MockResultAdapter. The search box filters
 * that list into a copy handed to the adapter, while spinner changes and fetches refill the list
 * itself. Both fetches show the shared progress bar and hide it on every outcome; offline they
 * skip the request and show a toast.
 */
package org.evlelix.girisvideolecture;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import org.evlelix.girisvideolecture.model.ProgrammingSubject;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

public class ViewSubjectWiseResultActivity extends AppCompatActivity {

  private LinearLayout linearLayoutProgressBar;
  private MockResultAdapter mockResultAdapter;
  private RecyclerView recyclerView;
  private TextView textViewEmpty, textViewNotFound;
  private Spinner spinnerProgrammingSubject;
  private ArrayAdapter<String> programmingSubjectAdapter;
  /**
   * Spinner entries: index 0 is a placeholder, so entry p names the item at p-1 in
   * programmingSubjects.
   */
  private String[] subjectNames;
  /**
   * Replaced wholesale by the server's list in prepareProgrammingSubjects. The selection listener
   * reads this field when an item is picked, so it always sees the latest list.
   */
  private List<ProgrammingSubject> programmingSubjects = new ArrayList<>();
  /**
   * The adapter is built on this list. It is only ever cleared and refilled in place, never
   * reassigned. A search leaves the adapter on a filtered copy, so each refill hands it a fresh copy.
   */
  List<MockWiseMark>mockWiseMarks =new ArrayList<>();
  private RetrofitHelper retrofit;
  /**
   * Name and id of the last real subject picked; both are set only in the spinner's selection
   * listener.
   */
  private String mSubjectName = "";
  private int mSubjectId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_subject_wise_result);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.view_subject_wise_result));
    }
    retrofit=new RetrofitHelper();
    linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarViewMockForSubjectWiseResult);
    mockResultAdapter=new MockResultAdapter(getApplicationContext(),mockWiseMarks);
    recyclerView = findViewById(R.id.recyclerViewViewMockForSubjectWiseResult);
    textViewEmpty=findViewById(R.id.textViewEmptyForSubjectWiseResult);
    textViewNotFound=findViewById(R.id.textViewNotFoundForSubjectWiseResult);
    LinearLayoutManager layoutManager=new LinearLayoutManager(this);

    SearchView searchView= findViewById(R.id.searchViewViewMockForSubjectWiseResult);
    // Filtering runs on every keystroke. Returning false from both callbacks leaves SearchView's
    // default handling in place.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String newText) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {

        filter(newText);

        return false;
      }
    });

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(mockResultAdapter);
    final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
    // Both values are read once here and captured by the listener, so later changes to the
    // preferences are not seen until the activity is created again.
    final String userName = sharedPreferences.getString(Config.USER_NAME, "");
    final String mobileNo = sharedPreferences.getString(Config.PASSWORD, "");
    spinnerProgrammingSubject = findViewById(R.id.spinnerProgrammingSubjectForSubjectWiseResult);

 spinnerProgrammingSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
       if (parent != null) {
          if (parent.getSelectedItem() != null) {
            // Position 0 is the placeholder, whether it reads "Select" or "No Subjects Available",
            // so only later positions trigger a fetch.
            if (position > 0) {
              mSubjectName = parent.getSelectedItem().toString();
              for (ProgrammingSubject p: programmingSubjects
              ) {
                // Subjects are matched by display name. Each subject with an equal name sends its
                // own request, so duplicate names produce several fetches into the same list.
                if (p.getSubjectName().equals(mSubjectName)) {
                  mSubjectId = p.getId();

                  // The request carries a single Enquiry whose batch id field holds the subject
                  // id.
                  Request request=new Request();
                  List<Enquiry> enquiries=new ArrayList<>();
                  Enquiry enquiry=new Enquiry();
                  enquiry.setBatchId(mSubjectId);
                  enquiry.setEnquiryEmail(userName);
                  enquiry.setEnquiryMobileNo(mobileNo);
                  enquiries.add(enquiry);
                  request.setEnquiries(enquiries);
                  prepareSubjectWiseResult(request);
                }
              }
            } else {
              // Going back to the placeholder empties the results, and the adapter is handed an
              // empty copy.
              mockWiseMarks.clear();
              mockResultAdapter.filterList(new ArrayList<>(mockWiseMarks));
            }
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    prepareProgrammingSubjects();
  }

  /**
   * Keeps marks whose mock code, date, syllabus, programming or oral attendance, or student name
   * contains the query, ignoring case. For example, the query "ab" keeps a mock coded "AB12". An
   * empty query matches every item, since every string contains the empty string. Items come from
   * mockWiseMarks, not from the adapter's current list, so both narrowing and widening the query
   * work.
   */
  private void filter(String text) {
    ArrayList<MockWiseMark> filterList = new ArrayList<>();
    for (MockWiseMark item : mockWiseMarks) {

      if (item.getMock().getMockCode().toLowerCase().contains(text.toLowerCase())
              || item.getMock().getMockDate().toLowerCase().contains(text.toLowerCase())
              || item.getMock().getMockSyllabus().toLowerCase().contains(text.toLowerCase())
              || item.getMockMark().getProgrammingAttendance().toLowerCase().contains(text.toLowerCase())
              || item.getMockMark().getOralAttendance().toLowerCase().contains(text.toLowerCase())
              || item.getMockMark().getStudentName().toLowerCase().contains(text.toLowerCase())) {
        filterList.add(item);
      }
    }
    // With no match the adapter keeps its previous list and only the not-found text shows. This
    // also happens when searching while the list is empty.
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
   * Loads the subject list and builds the spinner entries from it. The progress bar is hidden once
   * the request ends, or at once when offline.
   */
  private void prepareProgrammingSubjects() {
    linearLayoutProgressBar.setVisibility(View.VISIBLE);
    // The call is built before the connectivity check; offline it is simply never enqueued.
    Call<Response> call = retrofit.getNetworkApi().getProgrammingSubject();
    if (Config.isConnectedToInternet(getApplicationContext())) {
      call.enqueue(new Callback<Response>() {
        @Override
        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
          Response retResponse = response.body();
          if (retResponse != null) {
            programmingSubjects = retResponse.getProgrammingSubjects();
            if (programmingSubjects.isEmpty()) {
              subjectNames = new String[1];
              subjectNames[0] = "No Subjects Available";
            } else {
              // One slot more than there are subjects, to hold the "Select" placeholder. For 3
              // subjects the array has 4 entries, and the subject at list index k sits at array
              // index k+1.
              subjectNames = new String[programmingSubjects.size() + 1];
              subjectNames[0] = "Select";
              int i = 1;
              for (ProgrammingSubject p : programmingSubjects) {
                subjectNames[i] = p.getSubjectName();
                i++;
              }
            }
            programmingSubjectAdapter = new ArrayAdapter<>(ViewSubjectWiseResultActivity.this, R.layout.dropdown_menu_popup_item, subjectNames);
            spinnerProgrammingSubject.setAdapter(programmingSubjectAdapter);
          }
          // Runs whether or not the body was null, so the bar never stays up after a response. A
          // null body leaves the spinner as it was.
          linearLayoutProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Response> call, Throwable t) {
          linearLayoutProgressBar.setVisibility(View.GONE);
          Log.e(getString(R.string.error), String.valueOf(t.getMessage()));
        }
      });
    } else {
      linearLayoutProgressBar.setVisibility(View.GONE);
      Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }
  }
  /**
   * Fetches marks for the subject in the request and replaces mockWiseMarks with them. The current
   * search text is not reapplied, so the adapter shows the full new list.
   */
  private void prepareSubjectWiseResult(Request request) {
    linearLayoutProgressBar.setVisibility(View.VISIBLE);
    Call<Response> call = retrofit.getNetworkApi().getSubjectWiseResult(request);
    if (Config.isConnectedToInternet(getApplicationContext())) {

      call.enqueue(new Callback<Response>() {
        @Override
        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
          Response retResponse=response.body();
          // Cleared before the null check, so a response without a body leaves an empty list
          // rather than the previous subject's marks. In that case the empty and list views keep
          // their last visibility.
          mockWiseMarks.clear();
          if (retResponse != null) {

            List<MockWiseMark> mockWiseMarkList=retResponse.getMockWiseMarks();
            if (mockWiseMarkList.isEmpty()){
              recyclerView.setVisibility(View.GONE);
              textViewEmpty.setVisibility(View.VISIBLE);
            }
            else {
              recyclerView.setVisibility(View.VISIBLE);
              textViewEmpty.setVisibility(View.GONE);
            }
              mockWiseMarks.addAll(mockWiseMarkList);
          }
          mockResultAdapter.filterList(new ArrayList<>(mockWiseMarks));
          linearLayoutProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Response> call, Throwable t) {
          // On failure the list is untouched, so the previous marks stay on screen.
          linearLayoutProgressBar.setVisibility(View.GONE);
          Log.e("Error:", String.valueOf(t.getMessage()));
        }
      });
      }
      else {
      linearLayoutProgressBar.setVisibility(View.GONE);
      Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar up arrow, enabled in onCreate, closes the screen the same way back does.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
