/*
 * search URL-encodes a text and fires two independent requests. Users go to SearchUserCallback and
 * tags to SearchTagCallback, and each refills its own adapter through the package-private fields.
 * Editor actions on searchInput go to SearchEditorActionListener. A tapped tag row opens
 * TagActivity with that tag's name.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.TagAdapter;
import com.calvemex.instasave.adapter.UserAdapter;
import com.calvemex.instasave.storage.MediaStorage;

import java.net.URLEncoder;

/**
 * Searches users and tags for the typed text; a tag opens its feed.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    EditText searchInput;
    View clearLayout;
    private ListView userList;
    private ListView tagList;
    UserAdapter userAdapter;
    TagAdapter tagAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initViews() {
        searchInput = findView(R.id.et_search);
        clearLayout = findView(R.id.clearLayout);
        userList = findView(R.id.userList);
        tagList = findView(R.id.tagList);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        tagList.setOnItemClickListener(this);
    }

    @Override
    public void setupContent() {
        userAdapter = new UserAdapter(this);
        userList.setAdapter(userAdapter);
        tagAdapter = new TagAdapter(this);
        tagList.setAdapter(tagAdapter);
    }

    final void search(String text) {
        String query;
        try {
            // URL-encoded so that spaces and symbols fit the query string; for example, "new york"
            // becomes "new+york". If encoding throws, neither request is sent.
            query = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return;
        }
        // The two replies can arrive in either order, and neither request waits for the other.
        MediaStorage.newApiRequest("/users/search/?q=" + query).bindTo(this).build()
                .execute(new SearchUserCallback(this));
        MediaStorage.newApiRequest("/tags/search/?q=" + query).bindTo(this).build()
                .execute(new SearchTagCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TagActivity.class);
        intent.putExtra("tag", tagAdapter.getItem(position).name);
        startActivity(intent);
    }
}
