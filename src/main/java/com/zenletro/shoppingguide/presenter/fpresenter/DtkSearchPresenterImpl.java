/*
 * Drives the in-app search screen. initData pre-fills the box from the intent's "keyword" extra.
 * loadData wires the listeners, asks the server for the /hot and /classify tag rows, and shows the
 * stored history. Typing asks /words for related words and shows them in a list over the tags.
 * Every search path (related word, search icon, tag, searchGoods) goes through search. search
 * opens the results via AllSearchPresenterImpl.openResult and, only when that opened them, moves
 * the keyword to the head of the history and redraws its row.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenletro.shoppingguide.net.ApiClient;
import com.zenletro.shoppingguide.presenter.fpresenter.ipresenter.IDtkSearchPresenter;
import com.zenletro.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In-app search: hot words, categories and the search history (kept in SharedPreferences) as tag
 * rows, related words while typing; a search records the keyword first in the history and opens
 * its results.
 */
public class DtkSearchPresenterImpl implements IDtkSearchPresenter {
    /**
     * The whole history is one string under this key, the words joined by newlines, newest first.
     */
    private static final String KEY_HISTORY = "history";
    private final IDtkSearchView view;

    public DtkSearchPresenterImpl(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        String keyword = view.getIntent().getStringExtra("keyword");
        if (keyword != null) {
            view.getSearchEditText().setText(keyword);
            // Puts the cursor after the pre-filled text.
            view.getSearchEditText().setSelection(keyword.length());
        }
    }

    @Override
    public void loadData() {
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit fires its own /words request; trimming makes spaces alone hide the
                // list.
                showRelativeWords(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The items are the word strings the ArrayAdapter in showRelativeWords holds.
                search((String) parent.getItemAtPosition(position));
            }
        });
        view.getRightIconSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(view.getSearchEditText().getText().toString());
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the stored history and hides its row; the tag layout keeps its old adapter
                // until the next refreshData.
                prefs().edit().remove(KEY_HISTORY).apply();
                view.getHistoryListLayout().setVisibility(View.GONE);
            }
        });
        loadTags("/hot", view.getHotListLayout(), view.getHotTagLayout());
        loadTags("/classify", view.getCategoryListLayout(), view.getCategoryTagLayout());
        // History comes from preferences with no network call, so its row shows at once while the
        // hot and category rows wait for the server.
        refreshData();
    }

    @Override
    public void refreshData() {
        showTags(view.getHistoryListLayout(), view.getHistoryTagLayout(), readHistory());
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New goods) {
        search(goods.getName());
    }

    private void search(String keyword) {
        // Trimmed here as well, so the history stores the same word openResult opened.
        keyword = keyword.trim();
        if (AllSearchPresenterImpl.openResult(view.getHostActivity(), keyword)) {
            List<String> history = readHistory();
            // Removing before inserting keeps each word once: with history [a, b, c], searching b
            // gives [b, a, c].
            history.remove(keyword);
            history.add(0, keyword);
            prefs().edit().putString(KEY_HISTORY, TextUtils.join("\n", history)).apply();
            refreshData();
        }
    }

    private SharedPreferences prefs() {
        return view.getHostActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    private List<String> readHistory() {
        // Copied into an ArrayList because Arrays.asList has a fixed size and search removes and
        // inserts.
        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs().getString(KEY_HISTORY, ""), "\n")));
    }

    /** Shows the server's related words of kw in place of the tag rows; an empty kw shows the rows. */
    private void showRelativeWords(final String kw) {
        final View layout = view.getSearchWordLayout();
        final ListView list = view.getRelativeWordList();
        final EditText edit = view.getSearchEditText();
        // Empty text hides the related-word list, uncovering the tag rows, and sends no request.
        if (kw.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        ApiClient.get(view.getHostActivity(), "/words", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                // If "ph" is answered after "phone" was typed, the "ph" words are dropped here.
                if (!kw.equals(edit.getText().toString().trim())) {
                    return; // the text changed meanwhile; its own answer shows
                }
                // Each array element is taken as a word through optString.
                JSONArray array = (JSONArray) json;
                List<String> words = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    words.add(array.optString(i));
                }
                list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, words));
                // An empty answer hides the list, the same as empty text.
                layout.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the list hides and the tag rows show again.
                layout.setVisibility(View.GONE);
            }
        }, "kw", kw);
    }

    /** Shows the names the server lists at path as tags; the row hides when there are none. */
    private void loadTags(String path, final LinearLayout row, final TagFlowLayout tags) {
        ApiClient.get(view.getHostActivity(), path, new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                JSONArray array = (JSONArray) json;
                List<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is an object whose "name" becomes one tag.
                    names.add(array.optJSONObject(i).optString("name"));
                }
                showTags(row, tags, names);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request counts as no names, which hides the row.
                showTags(row, tags, new ArrayList<String>());
            }
        });
    }

    private void showTags(LinearLayout row, TagFlowLayout tags, final List<String> words) {
        // The row hides when there are no words.
        row.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        tags.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        // The listener captures this words list, so a click searches the word of the list most
        // recently shown in that layout.
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // Tag clicks go through search, so tapping a hot word or category also records it
                // in the history.
                search(words.get(position));
                return true;
            }
        });
    }
}
