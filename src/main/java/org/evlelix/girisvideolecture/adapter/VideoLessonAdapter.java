/*
 * Shows a list of Video items as rows built from list_video_lesson, each with a numbered title, a
 * description and a play view. Tapping the play view starts MyVideoPlayerActivity and passes that
 * row's video link as an extra. The adapter reads the list it was given, not a copy, so the list
 * must stay in step with what the RecyclerView was told.
 */
package org.evlelix.girisvideolecture.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.evlelix.girisvideolecture.MyVideoPlayerActivity;
import org.evlelix.girisvideolecture.R;
import org.evlelix.girisvideolecture.model.Video;

public class VideoLessonAdapter extends RecyclerView.Adapter<VideoLessonAdapter.MyViewHolder> {
    private final List<Video> videos;
    private final Context context;


    public VideoLessonAdapter(Context applicationContext, List<Video> videos) {
        this.context = applicationContext;
        this.videos = videos;
    }

    @Override
    public VideoLessonAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_video_lesson, parent, false);
        return new VideoLessonAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoLessonAdapter.MyViewHolder holder, int position) {
        Video video = videos.get(position);
        // Numbering is 1-based: the item at position 0 is titled "1. " followed by its name.
        String videoName = (position + 1) + ". " + video.getVideoName();
        String videoDesc = video.getVideoDesc();
        // The link is captured per binding, so a recycled row's listener is replaced with the
        // current item's link.
        String url = video.getVideoLink();

        holder.textViewVideoLessonTitle.setText(videoName);
        holder.textViewVideoLessonDescription.setText(videoDesc);
        holder.textViewPlayVideoLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent(context, MyVideoPlayerActivity.class);
                // NEW_TASK is needed because the stored context may not be an Activity, such as an
                // application context.
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra key is the text of the video_link string resource, so the player must
                // read it with that same resource.
                videoIntent.putExtra(context.getString(R.string.video_link), url);
                context.startActivity(videoIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewVideoLessonTitle,
                textViewVideoLessonDescription,
                textViewPlayVideoLesson;

        MyViewHolder(View itemView) {
            super(itemView);

            textViewVideoLessonTitle = itemView.findViewById(R.id.textViewVideoLessonTitle);
            textViewVideoLessonDescription = itemView.findViewById(R.id.textViewVideoLessonDescription);
            textViewPlayVideoLesson = itemView.findViewById(R.id.textViewPlayVideoLesson);
        }
    }
}
