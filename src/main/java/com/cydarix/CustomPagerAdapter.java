/*
 * Feeds a ViewPager with the sixteen drawables in mResources and turns a tap on a page into a
 * stored choice. instantiateItem inflates pager_item, shows the drawable for that position and
 * attaches a click listener. The listener writes a short code for the position into the COLOR
 * entry of the preferences file named by Constants.KEY. The view that instantiateItem returns is
 * itself the page object the pager later hands to isViewFromObject and destroyItem.
 */
package com.cydarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CustomPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private SharedPreferences preferences;
    /**
     * Shared by every page listener. Each click replaces it with a fresh editor before writing.
     */
    private SharedPreferences.Editor editor;
    /**
     * Sixteen entries, positions 0 to 15. Position N shows mResources[N], and the click handler's
     * if chain assigns codes by the same index, so reordering or adding drawables needs matching
     * changes there.
     */
    int mResources[]=new int[]{
            R.drawable.two,
            R.drawable.three,
            R.drawable.four,
            R.drawable.five,
            R.drawable.six,
            R.drawable.seven,
            R.drawable.eight,
            R.drawable.nine,
            R.drawable.ten,
            R.drawable.eleven,
            R.drawable.twelve,
            R.drawable.thirteen,
            R.drawable.fourteen,
            R.drawable.fifteen,
            R.drawable.sixteen,
            R.drawable.seventeen

    };

    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the preferences handle is taken here; an editor is created on each click.
        preferences = mContext.getSharedPreferences(Constants.KEY, Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view, so an identity comparison is enough. The cast
        // requires the root of pager_item to be a LinearLayout, otherwise it throws
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Relies on the same LinearLayout root as isViewFromObject.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly a few lines
        // below.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageResource(mResources[position]);
        container.addView(itemView);

        // position is final so each page's listener keeps the index of the page it was built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                Log.e("TAG", "This page was clicked: " + position);


                // Each branch stores a different code under COLOR and commits synchronously before
                // its toast. For example, tapping position 6 stores "aa". At most one branch
                // matches, and a position outside 0 to 15 writes nothing.
                if(position==0){
                    editor.putString(Constants.COLOR,"p");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }

                if(position==1){
                    editor.putString(Constants.COLOR,"w");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==2){
                    editor.putString(Constants.COLOR,"t");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==3){
                    editor.putString(Constants.COLOR,"g");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==4){
                    editor.putString(Constants.COLOR,"b");
                    editor.commit();


                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==5){
                    editor.putString(Constants.COLOR,"o");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==6){
                    editor.putString(Constants.COLOR,"aa");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==7){
                    editor.putString(Constants.COLOR,"bb");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==8){
                    editor.putString(Constants.COLOR,"cc");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==9){
                    editor.putString(Constants.COLOR,"dd");
                    editor.commit();

                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==10){
                    editor.putString(Constants.COLOR,"ee");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==11){
                    editor.putString(Constants.COLOR,"ff");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==12){
                    editor.putString(Constants.COLOR,"gg");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==13){
                    editor.putString(Constants.COLOR,"hh");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==14){
                    editor.putString(Constants.COLOR,"ii");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
                if(position==15){
                    editor.putString(Constants.COLOR,"jj");
                    editor.commit();
                    Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
                }
            }
        });
        // This view becomes the object passed back to isViewFromObject and destroyItem.
        return itemView;
    }



}
