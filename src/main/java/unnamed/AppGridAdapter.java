/*
 * Feeds a GridView from a list of AppInfo and builds each cell on demand. The title is set at
 * once, the image arrives later through Glide, and a click listener captures that cell's own app.
 * Item ids are simply positions, and getCount and getItem read the list as given, so the caller's
 * list must not be null.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import qwerty.lkjmn.tikfan.R;

/** Grid of promoted apps: each cell shows the app's image and title, and a tap opens its store page. */
public class AppGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppInfo> apps;

    public AppGridAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused, so each image
        // request targets its own freshly made ImageView.
        View cell = LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false);
        final AppInfo app = apps.get(position);
        final ImageView image = cell.findViewById(R.id.app_image);
        ((TextView) cell.findViewById(R.id.app_title)).setText(app.getTitle());
        // Glide decodes the image as a 96 by 96 bitmap and hands it to onResourceReady on success;
        // on failure this target sets nothing.
        Glide.with(context).asBitmap().load(app.getImageUrl()).into(new SimpleTarget<Bitmap>(96, 96) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                image.setImageBitmap(resource);
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market URI first; when no activity handles it,
                // startActivity throws ActivityNotFoundException and the same package id opens as
                // a web page instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageId())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageId())));
                }
            }
        });
        return cell;
    }
}
