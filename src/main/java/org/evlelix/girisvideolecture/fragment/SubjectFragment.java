package org.evlelix.girisvideolecture.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.evlelix.girisvideolecture.R;

/**
 * The empty page behind a subject tab. The hosting activity shows the subject's content below the
 * tabs.
 */
public class SubjectFragment extends Fragment {

    public SubjectFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subject, container, false);
    }
}
