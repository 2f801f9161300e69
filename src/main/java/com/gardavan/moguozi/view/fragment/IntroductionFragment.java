/*
 * Shows an introduction page: once the view is created it binds two text views, posts one request
 * to the introduction endpoint, and on success fills the title and renders the content as HTML.
 * Failures are ignored, so the views keep whatever the layout set.
 */
package com.gardavan.moguozi.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.Introduction;
import com.gardavan.moguozi.utils.OkGoUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class IntroductionFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introduction,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initData, because the success callback writes to the bound
        // fields.
        ButterKnife.bind(this,view);
        initData();
    }

    private void initData(){
        // Only the base parameters from OkGoUtil.getMap are sent; unlike the course screen, no
        // source_id is added.
        HashMap<String,String> map= OkGoUtil.getMap();
        OkGoUtil.post(getActivity(), WebSite.INTRODUCTION, map, false, new OkGoInterface() {
            @Override
            public void onException(String error) {

            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Introduction introduction=new Gson().fromJson(s,Introduction.class);
                tvTitle.setText(introduction.getData().getTitle());
                // Html.fromHtml turns the server's HTML markup into styled text, so tags appear as
                // formatting rather than literally.
                tvContent.setText(Html.fromHtml(introduction.getData().getContent()));
            }
        });

    }


}
