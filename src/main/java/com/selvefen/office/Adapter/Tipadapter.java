/*
 * Feeds a RecyclerView with one zoomable image per Modetips entry. Each image is loaded with
 * Picasso from Link.IMAGEURL plus the entry's link, and a loading placeholder shows until it
 * arrives. Tapping an image opens a full-screen dialog that loads the same URL into a larger
 * PhotoView, with a Close button that dismisses it. The adapter keeps the list it was given and
 * reads items and size straight from it.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.Modetips;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Tipadapter extends RecyclerView.Adapter<Tipadapter.Mytipadapter> {

     private Context context;
     private ArrayList<Modetips> list;

    public Tipadapter(Context context,  ArrayList<Modetips> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Mytipadapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, because RecyclerView attaches the row
        // itself.
        View view=LayoutInflater.from(context).inflate(R.layout.item_tipmode,parent,false);
        return new Mytipadapter(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Mytipadapter holder, int position) {

        // Final so the click listener below can read it later; the listener captures this entry
        // rather than the position, so a tap always opens the image that row was bound with.
        final Modetips modetips=list.get(position);

        Picasso.get().load(Link.IMAGEURL+modetips.getLink())
                .placeholder(R.drawable.loading)
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog view is inflated on every tap, so zoom state from one opened
                // image never carries over to the next.
                AlertDialog.Builder alertadd=new AlertDialog.Builder(context, R.style.full_screen_dialog);
                // No parent is passed because the dialog provides its own container once setView
                // hands it this view.
                View dialogView=LayoutInflater.from(context).inflate(R.layout.sample,null);
                PhotoView photoView=dialogView.findViewById(R.id.dialog_imageview);

                // Loaded without a placeholder, so the dialog image stays empty until Picasso
                // delivers it.
                Picasso.get().load(Link.IMAGEURL+modetips.getLink()).into(photoView);
                alertadd.setView(dialogView);
                alertadd.setNeutralButton("Close!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                    }
                });
                alertadd.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Mytipadapter extends RecyclerView.ViewHolder {

        private PhotoView image;
        public Mytipadapter(@NonNull View itemView) {

            super(itemView);
            // Looked up once per holder so each bind only loads an image and sets a listener.
            image=itemView.findViewById(R.id.photo_view);
        }

    }

}
