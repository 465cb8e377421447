/*
 * Lists videos with a name, a description and a thumbnail. Tapping the thumbnail opens
 * MyVideoPlayerActivity with the video's link. Rows are inflated from list_lessons, and their
 * three views are found once per holder. Each bind sets both texts and swaps the thumbnail's click
 * listener. Because of that swap, the link sent is always that of the video the row shows now.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.MyVideoPlayerActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Video;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.MyViewHolder> {

    Context context;
    List<Video> videos;

    public LessonAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lessons, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Video video = videos.get(position);
        String videoName = video.getVideoName();
        // Read at bind time and captured by the listener below. Only the link is passed on, not
        // the name or description.
        String videoLink = video.getVideoLink();
        String videoDesc = video.getVideoDesc();

        holder.textViewVideoName.setText(videoName);

        // Only the thumbnail is clickable here; taps on the name or description start nothing.
        holder.imageViewVideoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyVideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra's key is a string resource, so the player screen must read it with
                // that same resource.
                intent.putExtra(context.getString(R.string.video_link), videoLink);
                context.startActivity(intent);
            }
        });

        holder.textViewVideoDescription.setText(videoDesc);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewVideoName,textViewVideoDescription;
        ImageView imageViewVideoThumbnail;

        MyViewHolder(View view) {
            super(view);

            textViewVideoName = view.findViewById(R.id.textViewVideoName);
            imageViewVideoThumbnail = view.findViewById(R.id.imageViewVideoThumbnail);
            textViewVideoDescription = view.findViewById(R.id.textViewVideoDescription);
        }
    }
}
