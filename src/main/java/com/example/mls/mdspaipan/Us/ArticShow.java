/*
 * Shows one article. The launching intent supplies the article id, list index and counts. Title,
 * body, category and add time come from a cached JSON file named after the id; if that file is
 * missing, empty, unreadable or lacks a required key, they come from a server query whose
 * successful reply is written back to that file. Type 3 articles also show a bz string, whose 排盘
 * label opens BzShowForm. Load and delete replies both arrive in onRequestSuccess, told apart by
 * request code; a successful delete records the change in ArticListState and closes the screen.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import paipan.app.lib.core.base.ArticCachePath;
import paipan.app.lib.core.base.ArticListState;
import paipan.app.lib.core.base.BaseNetActivity;
import paipan.app.lib.core.base.ResultCodeHandler;
import paipan.app.lib.core.widget.ArticMoreMenu;
import paipan.app.lib.core.widget.BzParamLoader;
import paipan.app.lib.core.widget.DeleteArticConfirmListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ArticShow extends BaseNetActivity {
    /**
     * The two request codes let onRequestSuccess tell a load reply from a delete reply, so they
     * must stay different values.
     */
    public int loadRequestCode=0;
    public int deleteRequestCode=1;

    /**
     * -1 marks "not supplied"; onCreate stops before loading anything when the id or index extra
     * is missing or negative.
     */
    public int articId=-1;
    public int articIndex=-1;
    public int articType=-1;
    public long upTime=-1L;

    public TextView titleView;
    public TextView contentView;

    public TextView bzView;
    public TextView bzPpView;

    /**
     * Start empty and are filled from the cache or the server reply; they are later handed to
     * BzParamLoader when 排盘 is tapped.
     */
    public String bzStr="";
    public String bzParam="";

    public TextView styleView;
    public TextView addTimeView;

    public TextView plCountView;
    public TextView zanCountView;
    public TextView zanUsersView;

    public int zanCount=0;
    public int plCount=0;
    public RelativeLayout bzLayout;
    public ArticMoreMenu moreMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artic_show);

        titleView=findViewById(R.id.artic_show_title_tv);
        contentView=findViewById(R.id.artic_show_content_tv);
        styleView=findViewById(R.id.artic_show_style_tv);
        addTimeView=findViewById(R.id.artic_show_atime_tv);
        TextView updateTimeView=findViewById(R.id.artic_show_utime_tv);

        bzLayout =findViewById(R.id.activity_artice_show_bz_rl);

        ImageView backView=findViewById(R.id.activity_artic_show_title_back_iv);
        ImageView moreView=findViewById(R.id.activity_artic_show_title_more_iv);

        bzView=findViewById(R.id.practice_show_bz_tv);
        bzPpView=findViewById(R.id.practice_show_bz_pp_tv);

        ImageView plClickView=findViewById(R.id.artic_show_content_pl_click_iv);

        plCountView=findViewById(R.id.artic_show_content_pl_count_tv);
        zanCountView=findViewById(R.id.artic_show_content_zan_count_tv);

        zanUsersView=findViewById(R.id.artic_show_content_zan_usershow_tv);

        zanUsersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticShow.openZanUserList(ArticShow.this);
            }
        });

        plClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticShow.openArticPlList(ArticShow.this);
            }
        });

        contentView.setTextIsSelectable(true);
        bzPpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BzShowForm opens only when BzParamLoader accepts the pair; for non-type-3
                // articles both strings may still be empty here.
                if(BzParamLoader.load(bzParam,bzStr)) {
                    Intent intent = new Intent(ArticShow.this, BzShowForm.class);
                    startActivity(intent);
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticShow.closeActivity(ArticShow.this);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh menu is built on every tap, and the moreMenu field keeps only the latest
                // one.
                moreMenu=new ArticMoreMenu(ArticShow.this,menuClickListener);
                // The first child of the window's content frame is the anchor; with bottom-center
                // gravity and zero offsets, the popup sits at the bottom middle of the window.
                View menuView=((ViewGroup)moreMenu.activity.findViewById(android.R.id.content)).getChildAt(0);
                moreMenu.popupWindow.showAtLocation(menuView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        Intent intent=getIntent();

        // Each early return leaves the screen without content and sends no request, so only the
        // toast tells the user anything.
        if(intent==null){
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            return;
        }

        articIndex=intent.getIntExtra("a_index",-1);

        if(articIndex<0){
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            return;
        }

        articId=intent.getIntExtra("a_id",-1);

        if(articId<0){
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            return;
        }

        // Both default to -1. The comment count is shown even when it is -1, while the like count
        // is written only when it is 0 or more.
        plCount=intent.getIntExtra("a_pl",-1);
        zanCount=intent.getIntExtra("a_zan",-1);

        upTime=intent.getLongExtra("up_t",-1L);

        plCountView.setText(String.valueOf(plCount));

        if(zanCount>=0)
            zanCountView.setText(String.valueOf(zanCount));

        // The like-user link appears only for a positive count; a count of 0 or the -1 default
        // hides it.
        zanUsersView.setVisibility(zanCount>0? View.VISIBLE:View.GONE);

        // The cache path depends only on the article id and matches the path saveCache writes, so
        // a reply saved once is found on every later open of that article.
        String cacheFileName=new ArticCachePath().getFilePath(String.valueOf(articId));
        File cacheFile=new File(cacheFileName);

        boolean hasCache=false;

        String cacheString=null;

        // A cached copy is used only if it was read completely and is not empty
        if(cacheFile.exists()){
            String fileText="";
            boolean readOk=true;
            try {
                FileInputStream inputStream = new FileInputStream(cacheFile);
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bReader = new BufferedReader(reader);
                String line;
                // readLine drops line breaks while the lines are joined; the result is parsed as
                // JSON, where breaks between tokens carry no meaning.
                while ((line = bReader.readLine()) != null) {
                    fileText += line;
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                readOk=false;
            }

            if(readOk&&fileText.length()!=0){
                cacheString=fileText;
            }
        }

        if(cacheString!=null) {
            try {
                // The cached text is a whole server reply stored by saveCache, so it has the same
                // keys. r_code is not checked here because only replies with r_code 0 are ever
                // saved.
                JSONObject response = new JSONObject(cacheString);

                String title = response.getString("a_title");
                String content = response.getString("a_content");

                articType=response.getInt("a_type");

                long aTime = response.getLong("a_time");

                // optString yields an empty string instead of throwing when the key is absent, so
                // older or non-type-3 entries still load.
                bzStr=response.optString("bz_str");
                bzParam=response.optString("bz_param");

                setAddTime(aTime);
                setStyle(articType);

                titleView.setText(title);
                contentView.setText(content);
                // For type 3 the bz area stays visible even when bzStr is empty; its text views
                // are simply left unfilled.
                if(articType==3){
                    if(bzStr!=null&&bzStr.length()>0){
                        bzView.setText(bzStr);
                        bzPpView.setText("排盘");
                    }
                }else
                    bzLayout.setVisibility(View.GONE);

                // hasCache becomes true only after every getString/getInt/getLong above succeeded;
                // any missing key throws, and the article is fetched from the server instead.
                hasCache=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!hasCache){
            // The load request sends a_id in plain form, whereas requestDelete passes its
            // parameter through encryptParam.
            String path=netConfig.serverUrl+"/bzpp/user/QuerySingleArtic";
            String param = "a_id=" +articId;
            sendRequest(loadRequestCode, path, param, "正在加载...");
        }
    }

    @Override
    public void onRequestStart(int requestCode) {

    }


    @Override
    public void onRequestEnd(int requestCode) {

    }


    @Override
    public void onRequestFailed(int requestCode) {
        Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        if(requestCode==loadRequestCode) {

            Log.v("test",responseText);

            try {
                JSONObject response = new JSONObject(responseText);

                // r_code 0 means success. Any other value, or a reply that is not valid JSON,
                // shows the load error toast and caches nothing.
                int r_code = response.getInt("r_code");

                if (r_code == 0) {
                    String title = response.getString("a_title");
                    String content = response.getString("a_content");
                    articType = response.getInt("a_type");

                    long aTime = response.getLong("a_time");

                    titleView.setText(title);
                    contentView.setText(content);

                    if (articType == 3) {
                        // Unlike the cache path, the bz fields are read only for type 3, so for
                        // other types bzStr and bzParam keep their previous values.
                        bzStr = response.optString("bz_str");
                        bzParam= response.optString("bz_param");
                        if(bzStr.length()>0){
                            bzView.setText(bzStr);
                            bzPpView.setText("排盘");
                        }
                    }else
                        bzLayout.setVisibility(View.GONE);

                    setAddTime(aTime);
                    setStyle(articType);

                    // The raw reply is saved only after the views were filled without an
                    // exception, so a malformed reply is never cached.
                    saveCache(responseText);

                } else {
                    Toast.makeText(this, "数据加载错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "数据加载错误", Toast.LENGTH_SHORT).show();
            }

        }

        // This is a separate if rather than else-if; because the two codes differ, at most one
        // branch runs per reply.
        if(requestCode==deleteRequestCode){
            try{
                JSONObject response=new JSONObject(responseText);

                int r_code=response.getInt("r_code");

                if(r_code==0){
                    // The change type and list index go into static fields of ArticListState,
                    // which outlive this activity once finish() runs.
                    ArticListState.changeType=8;
                    ArticListState.changedIndex=articIndex;
                    Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    // The generic toast is shown only when ResultCodeHandler.handle returns false
                    // for this code.
                    if(!ResultCodeHandler.handle(r_code,this))
                        Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show();
                }

            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * aTime is read as milliseconds since the epoch and formatted in the device's default time
     * zone.
     */
    public final void setAddTime(long aTime){

        Date date=new Date(aTime);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);

        addTimeView.setText(time);

    }

    /**
     * Maps 1, 2 and 3 to category names; any other type, including the -1 default, leaves the
     * style text empty.
     */
    public final void setStyle(int aType){
        String style="";
        if(aType==3)
            style="案例交流";
        else if(aType==2)
            style="易理杂谈";
        else if(aType==1)
            style="基础理论";

        styleView.setText(style);
    }

    /**
     * The comment list gets only the article id, under the same a_id key used for the load
     * request.
     */
    public static void openArticPlList(ArticShow show){
        Intent intent=new Intent(show, ArticPlList.class);
        intent.putExtra("a_id",show.articId);
        show.startActivity(intent);
    }

    /**
     * The file is rewritten from the start on each save. Errors are printed and swallowed, so a
     * failed save only means the next open fetches from the server again.
     */
    public final void saveCache(String cacheString){
        ArticCachePath cachePath= new ArticCachePath();
        String fileName = cachePath.getFilePath(String.valueOf(articId));
        File file = new File(fileName);
        FileOutputStream outputStream = null;

        try {
            if (!file.exists())
                file.createNewFile();
            outputStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.write(cacheString);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openZanUserList(ArticShow show){
        Intent intent=new Intent(show,ZanUserList.class);
        intent.putExtra("a_id",show.articId);
        show.startActivity(intent);
    }

    public static void closeActivity(ArticShow show){
        show.finish();
    }

    /**
     * Only the delete item reacts; taps on any other menu view are ignored.
     */
    public View.OnClickListener menuClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(v.getId()==R.id.arctic_show_bottom_delete_ll){
                ArticShow.showDeleteDialog(ArticShow.this);
            }
        }
    };

    /**
     * Cancel just dismisses the dialog; confirm hands this activity to DeleteArticConfirmListener.
     */
    public static void showDeleteDialog(ArticShow show){
        AlertDialog.Builder builder=new AlertDialog.Builder(show);
        builder.setMessage("删除此文章");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定",new DeleteArticConfirmListener(show));
        builder.show();
    }

    /**
     * The reply is handled in onRequestSuccess under deleteRequestCode, where r_code 0 finishes
     * the screen.
     */
    public static void requestDelete(ArticShow show){
        String path=show.netConfig.serverUrl+"/bzpp/user/DeleteArtic";
        String param = "a_id=" +show.articId;
        String secParam = show.netConfig.encryptParam(param);
        show.sendRequest(show.deleteRequestCode, path, secParam, "正在提交...");
    }

}
