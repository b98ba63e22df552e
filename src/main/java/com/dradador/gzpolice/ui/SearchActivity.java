/*
 * Filters a fixed list of services by the text the user types and shows the matches in a vertical
 * list. The services come from two resource string arrays that are paired by index. The search
 * button and the keyboard action key both run the same search. That search refills, in place, the
 * results list that the adapter was built over, then tells the adapter to redraw.
 */
package com.dradador.gzpolice.ui;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.bean.IconBean;
import com.dradador.gzpolice.ui.sy.BsdtIconAdapter;
import com.dradador.gzpolice.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** 搜索首页的服务，点击结果打开对应页面 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private final List<IconBean> results = new ArrayList<>();
    private BsdtIconAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initialize() {
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BsdtIconAdapter(this, results, R.layout.item_bsdt_icon);
        rvSearch.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            // Returning true consumes every editor action, so any action key on the keyboard
            // starts a search.
            return true;
        });
    }

    private void search() {
        String query = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        // Titles and urls are paired by index, so search_urls needs at least as many entries as
        // search_titles.
        String[] titles = getResources().getStringArray(R.array.search_titles);
        String[] urls = getResources().getStringArray(R.array.search_urls);
        // The list is cleared in place rather than replaced because the adapter keeps a reference
        // to this same list; no match leaves it empty.
        results.clear();
        for (int i = 0; i < titles.length; i++) {
            // A title matches when it contains the trimmed query as a plain, case-sensitive
            // substring; with query "ab", "cab" matches and "AB" does not.
            if (titles[i].contains(query)) {
                results.add(new IconBean(titles[i], "", urls[i], null, false));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
