/*
 * Binds video entries to rows of list_video_lecture, showing each one's name and description. Each
 * bind sets a fresh click listener on the row layout. That listener starts VideoActivity with the
 * entry's link as an extra, so a recycled row never keeps the previous video's link.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.VideoActivity;
import org.evlelix.girisvideolecture.model.Video;

/**
 * Shows each video lecture's name and description. Tapping the row opens VideoActivity with the
 * lecture's link.
 */
public class VideoLectureAdapter extends RecyclerView.Adapter<VideoLectureAdapter.MyViewHolder> {

    /**
     * The context used to start VideoActivity and to read the extra's key string.
     */
    Context context;
    List<Video> videos;

    public VideoLectureAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_lecture, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Video video = videos.get(position);
        // Declared final so that the anonymous listener below can capture this row's link at bind
        // time.
        final String videoLink = video.getVideoLink();

        holder.textViewVideoLectureName.setText(video.getVideoName());
        holder.textViewVideoLectureDescription.setText(video.getVideoDesc());

        holder.linearLayoutVideoLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoActivity.class);
                // The context may be the application's, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra's key is a string resource's value, so VideoActivity must read it with
                // the same resource.
                intent.putExtra(context.getString(R.string.video_link), videoLink);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayoutVideoLecture;
        TextView textViewVideoLectureName, textViewVideoLectureDescription;

        MyViewHolder(View view) {
            super(view);
            linearLayoutVideoLecture = view.findViewById(R.id.linearLayoutVideoLecture);
            textViewVideoLectureName = view.findViewById(R.id.textViewVideoLectureName);
            textViewVideoLectureDescription = view.findViewById(R.id.textViewVideoLectureDescription);
        }
    }
}
