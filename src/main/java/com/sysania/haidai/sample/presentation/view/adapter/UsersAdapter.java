/*
 * Adapter that lists UserModel entries in a RecyclerView. setUsersCollection replaces the list and
 * redraws every row. Each row uses the platform's one-line layout to show getFullName, and a tap
 * passes that row's user to the listener set through setOnItemClickListener.
 */
package com.sysania.haidai.sample.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysania.haidai.sample.presentation.model.UserModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter that shows the users' full names in a RecyclerView, one row per user.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

    public interface OnItemClickListener {
        void onUserItemClicked(UserModel userModel);
    }

    private final LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount is 0 until data is set.
     */
    private List<UserModel> usersCollection = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Inject
    public UsersAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return usersCollection.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The built-in simple_list_item_1 layout contains the TextView with id text1 that the
        // holder looks up.
        return new UserViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // Captured as final so the click reports the user bound at this position. Each rebind
        // replaces the listener.
        final UserModel userModel = usersCollection.get(position);
        holder.textViewTitle.setText(userModel.getFullName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks. With no listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onUserItemClicked(userModel);
                }
            }
        });
    }

    /**
     * Replaces the shown users with a copy of the given ones.
     */
    public void setUsersCollection(Collection<UserModel> usersCollection) {
        // Copying means later changes to the caller's collection do not show until this is called
        // again. A null argument throws NullPointerException from the ArrayList constructor.
        this.usersCollection = new ArrayList<>(usersCollection);
        // Redraws all rows, with no per-item change animations.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewTitle;

        UserViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            textViewTitle = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
