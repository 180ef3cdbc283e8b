/*
 * Shows a screen of three fixed app lists: two horizontal rows and one vertical list, each with
 * its own adapter and its own list of Result_A entries. onCreate inflates the layout and then
 * calls setupControls. That method reads the display size in pixels, builds the layout managers
 * and adapters with item sizes derived from that size, fills the three lists in code, and only
 * then attaches each adapter to its RecyclerView. Pressing back simply finishes the activity.
 */
package com.midetra.labphotoeditor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.adapter.RV_Three_Adp;
import com.midetra.labphotoeditor.adapter.RV_Two_Adp;
import com.midetra.labphotoeditor.adapter.RV_one_Adp;
import com.midetra.labphotoeditor.models.Result_A;

import java.util.ArrayList;

public class ExitScreenActivity extends AppCompatActivity {

    /**
     * Display height and width in pixels, set once in setupControls and used only to derive the
     * item sizes passed to the adapters.
     */
    int height;
    int width;

    private RecyclerView rv_1,rv_2,rv_3;
    private LinearLayoutManager layoutManager1,layoutManager2,layoutManager3;
    private RV_one_Adp adapter_one;
    private RV_Three_Adp adapter_three;
    private RV_Two_Adp adapter_two;

    /**
     * Each of the three lists feeds exactly one adapter. The first list goes to rv_1, the second
     * to rv_2 and the third to rv_3. fillAllData fills them after the adapters are constructed.
     */
    private ArrayList<Result_A> roResultAs = new ArrayList<>();
    private ArrayList<Result_A> roResult_bs = new ArrayList<>();
    private ArrayList<Result_A> roResult_cs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        // The layout must be set first, because setupControls looks up the RecyclerViews with
        // findViewById.
        setupControls();
    }

    private void setupControls() {

        // The metrics must be read before the adapters are built, because every size passed to
        // them is derived from height and width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        rv_1 = findViewById(R.id.rv_1);
        rv_2 = findViewById(R.id.rv_2);
        rv_3 = findViewById(R.id.rv_3);

        // The first two lists scroll sideways and the third scrolls vertically. reverseLayout is
        // false for all three, so items appear in list order.
        layoutManager1 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        layoutManager3 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        rv_1.setLayoutManager(layoutManager1);
        rv_2.setLayoutManager(layoutManager2);
        rv_3.setLayoutManager(layoutManager3);

        // The sizes are truncated by the int cast after floating division. For example, on a 1920
        // by 1080 display, the first two adapters get 548 (1920 / 3.5 = 548.57) and 317 (1080 /
        // 3.4 = 317.6). The third adapter gets 247 (1920 / 7.75) and 1033 (1080 / 1.045), which
        // makes its rows nearly full width and shorter.
        adapter_one = new RV_one_Adp(this,(int) (height/3.5),(int) (width/3.4),roResultAs);
        adapter_two = new RV_Two_Adp(this,(int) (height/3.5),(int) (width/3.4),roResult_bs);
        adapter_three = new RV_Three_Adp(this,(int) (height/7.75),(int) (width/1.045),roResult_cs);

        // Filling runs before initGlobal, so each RecyclerView has its data by the time its
        // adapter is attached.
        fillAllData();
        initGlobal();
    }

    private void initGlobal() {

        rv_1.setAdapter(adapter_one);
        rv_2.setAdapter(adapter_two);
        rv_3.setAdapter(adapter_three);
    }

    /**
     * Each entry is built from five strings: "0", a display title, a dotted package-style
     * identifier, an image address and a fixed label. One reference, obj, is reassigned for every
     * entry, so each add stores a new object. The first list receives six entries, the second five
     * and the third nine.
     */
    private void fillAllData() {

        Result_A obj = new Result_A("0","Magic and Fashionable Camera","com.victorytech.magicandfashionable","https://lh3.googleusercontent.com/JyqJ3M8GfevHXrMoJP3-iSdQAuz3oXfBXx9CxFeDPbFOU1E_ZFd3SetNqT1yIfv8Hp-y","Acme Apps");
        roResultAs.add(obj);

        obj = new Result_A("0","Beauty plus camera youcam app","com.victorytech.oilpaintphotoeditor","https://lh3.googleusercontent.com/C2DDdLuoPs7RW6bsvmxC_LZM_SbmAG_xMrn6Xnp2wue96d5I9XLYYdcFRvVS_UGSY4FH","Acme Apps");
        roResultAs.add(obj);

        obj = new Result_A("0","Paint Photo Editor","com.victorytech.paintphotoeditor","https://lh3.googleusercontent.com/RmKOGv6b9jtJosEiaARVbOcWMb2_zm5htFY2mpseXhQYVyd2VOd9BftGy6hhQB791AM","Acme Apps");
        roResultAs.add(obj);

        obj = new Result_A("0","Creative Typography Photo Editor","com.victorytech.typography","https://lh3.googleusercontent.com/rmfeOUaIgg-WwAR3eIfJqo6Zjfe_7H5PEbFJy9XsF7PfIhmjmmia9PwxgmckzH4-N-A","Acme Apps");
        roResultAs.add(obj);

        obj = new Result_A("0","Shimmer Beauty Photo Frames Editor","com.victorytech.shimmerbeauty.photoframes","https://lh3.googleusercontent.com/DqoLSSXu5dL9exnAdwvujMFAFpR_YZv1tdoy27FQUXP5Re-fJTCpuZzfnTEk0Qs5c_c","Acme Apps");
        roResultAs.add(obj);

        obj = new Result_A("0","Beauty Plus DSLR HD Camera : Beauty Camera App","com.victorytech.dslr.photoeditor","https://lh3.googleusercontent.com/-x1FfwcSqHPTAy30wGwFpstQnflk5oCJSZCLNUkMwm7dexsRfScbR43NvGrBtsm2Jg7B","Acme Apps");
        roResultAs.add(obj);

        // From here the entries go to the second list.
        obj = new Result_A("0","Sweet selfie beauty camera photo editor app","com.victorytech.visualfxmoviefxphoto","https://lh3.googleusercontent.com/W8Sn-Qai-owc7QvmONzUnIAn0P1PEYgp6LjJv4c5bZC_qFxsAkFJ_amlWRQdvZpXXjuZ","Acme Apps");
        roResult_bs.add(obj);

        obj = new Result_A("0","Filters for Selfie","com.victorytech.filterforselfie","https://lh3.googleusercontent.com/UdscCtUUR7aMq4spGKUeE_7QdLa3IOANlh6GtTDdb5CFukD1mfdUciUZjuZFpQQauQE","Acme Apps");
        roResult_bs.add(obj);

        obj = new Result_A("0","Photo Editor - Beauty Camera & Photo Filters","com.victorytech.beautycamereditor","https://lh3.googleusercontent.com/oZZq1APBrof1CIFBNTJIVvSyy7We-bb-astUIdDcVNKvi0QxHp03y5euhgW9G8E37A","Acme Apps");
        roResult_bs.add(obj);

        obj = new Result_A("0","Tattoo My Photo with My Name for Boys & Girls","com.victorytechstudio.girlandboytattoo","https://lh3.googleusercontent.com/KLcWw-A8KutTalrTzDuzxDzsAu08K494KQ7Ty3dKooKZx5p7iA8Mlloy-EPjmAu_ano","Acme Apps");
        roResult_bs.add(obj);

        obj = new Result_A("0","Instant beauty photo editor","com.victorytech.instantbeautyeditor","https://lh3.googleusercontent.com/wWIf08xDvUVJ7okDUU8qTbKppTXjyL3zv6PAPwfCc-3vdxlwJ39BBQKozx2g0NO6JuA","Acme Apps");
        roResult_bs.add(obj);

        // From here to the end, the entries go to the third, vertically scrolling list.
        obj = new Result_A("0","Photo Editor Pro \u2013 Sticker, Filter, Collage Maker","com.victorytech.photoeditorprosticker","https://lh3.googleusercontent.com/JJB2Dq_URzmCmfC2ENN5NLjGOup2l2olf7R-oVHaJbbXV_OeGUZE7sdnBoH9mC1l_w","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Beauty Plus Selfie Editor","com.victorytech.sweetbeautyplus","https://lh3.googleusercontent.com/6OoQ3iq7I6CUk3vYpApEQWuq9o3jyUtR_wmcDI6Vx8_MAUOnhOcvKI8OKP_IXoIqpA","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Color Tune up Photo Editor : 2018","com.victorytech.colortuneup","https://lh3.googleusercontent.com/DXFUtMLss7GG5AlfhJAodkp-5C4EuO6fr-IawHfFV38auGD4ByeoiRM6Mm2QB3erZw","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Insta Bokeh Photo Editor","com.victorytech.instabokehphotoeditor","https://lh3.googleusercontent.com/iZDrBSg42DmDhLr-e4RlVNxdmylnEvfVUzmGh82sVhA5Kb_v6B6oiWX4G_r2iGkE9WDF","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Photo Lab Picture Editor : FX Frames Effects","com.victorytech.photolabpro","https://lh3.googleusercontent.com/FEfpzfCpt046IMG3cwEuyry7dAPllogEsVbjZMa_NR0o27QpTpnDJ4LPkbRn8VpH_w","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Photo Editor Pro : 2018","com.victorytech.photlab","https://lh3.googleusercontent.com/_j2sZY8mXVXNaVPhWbLStmr8T1pkI3WhLrHTqYjfwKdvnyAjD8sW601O6majA7_kZmI","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Color Photo Effect : 2018","com.victorytech.colorpaintphotoeffects","https://lh3.googleusercontent.com/5dAGIQ2_2IrYhsY00_R23thpdkLfZVJNx0GcKJBbw_cW0Yca9nmzXlXPjORiFw_9Hw","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Shimmer Effect Photo Editor","com.victorytech.electrumshimmerphotoeffect","https://lh3.googleusercontent.com/6ay_itYSLpm7bKXzRyg3JNwvNDsDNaszjcV_N1vK66xKjH6jazrbAlKDmhTqS4c0wkA","Acme Apps");
        roResult_cs.add(obj);

        obj = new Result_A("0","Pixel Art Photo Editor 2018","com.victorytech.pixelart","https://lh3.googleusercontent.com/6B2GXF-WdlxN9ljoig_EqiqUzXzCjlve9X_liveKIC3PpiJ0oykuoaGFzGQmXo9BCj7a","Acme Apps");
        roResult_cs.add(obj);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly rather than super.onBackPressed, so back always closes this
        // screen.
        super.finish();
    }
}
