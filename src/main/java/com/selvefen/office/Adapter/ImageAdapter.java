/*
 * Loads each ImageUrl's address into a row's ImageView with Picasso and reports taps on a row as
 * its adapter position. The listener is captured when each holder is created, so
 * setOnItemClickListener must be called before rows are made. Holders that already exist keep the
 * listener they were given.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.R;
import com.selvefen.office.model.ImageUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageAdapterHolder> {

    private Context context;
    private List<ImageUrl> imageUrlList;
    private OnItemClickListener onItemClickListener;

    public ImageAdapter(Context context, List<ImageUrl> imageUrlList) {
        this.context = context;
        this.imageUrlList = imageUrlList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the context given to the constructor is not used
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list, parent, false);
        return new ImageAdapterHolder(view, onItemClickListener);
    }


    @Override
    public void onBindViewHolder(@NonNull ImageAdapterHolder holder, int position) {
        // Picasso loads the image asynchronously, and loading into the same reused ImageView
        // replaces the request made for its earlier position.
        Picasso.get().load(imageUrlList.get(position).getImageUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageUrlList.size();
    }

    public class ImageAdapterHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageAdapterHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImageId);

            // getAdapterPosition gives the row's current position at tap time, which can differ
            // from the position it was bound at after the data changes.
            itemView.setOnClickListener(v -> onItemClickListener.onClick(getAdapterPosition()));
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
