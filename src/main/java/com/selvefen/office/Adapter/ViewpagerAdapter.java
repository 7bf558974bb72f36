/*
 * Pages through lottery results, one page per ResultModel. Each page shows the lottery name, time,
 * first, second and third prize names and values, and a logo that Picasso loads from
 * Link.IMAGEURL. Pages are inflated fresh in instantiateItem, added to the container and returned
 * as their own key. isViewFromObject matches a page to that key, and destroyItem removes it again,
 * so no state is reused between pages.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.ResultModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewpagerAdapter extends PagerAdapter  {

     Context context;
     ArrayList<ResultModel> arrayList;
     LayoutInflater layoutInflater;

    public ViewpagerAdapter(Context context, ArrayList<ResultModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Created once from the constructor's context and reused for every page.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // instantiateItem returns the page view itself as the key, so comparing the view with the
        // key pairs each page with its position.
        return view.equals(object);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated with attachToRoot false so the addView below is the only attach; with true,
        // inflate would return the container rather than the page.
        View itemView=layoutInflater.inflate(R.layout.item_viepager,container,false);

        ResultModel resultModel=arrayList.get(position);

        TextView name=itemView.findViewById(R.id.reset_lottery_name);
        TextView date=itemView.findViewById(R.id.result_date);

        TextView fristres=itemView.findViewById(R.id.result_frist_prize);
        TextView threename=itemView.findViewById(R.id.thardp);
        TextView threnameres=itemView.findViewById(R.id.thard_res);

        TextView towname=itemView.findViewById(R.id.second);
        TextView towres=itemView.findViewById(R.id.result_second_prize);

        TextView frisname=itemView.findViewById(R.id.fristprit);

        ImageView logo=itemView.findViewById(R.id.image_golti);

        LinearLayout slay=itemView.findViewById(R.id.slay);

        name.setText(resultModel.getLotteryname());

        date.setText(resultModel.getTime());

        frisname.setText(resultModel.getFirstname());
        fristres.setText(resultModel.getFristprize());

        towname.setText(resultModel.getSecondname());
        towres.setText(resultModel.getSecondprize());

        threename.setText(resultModel.getThreedname());
        threnameres.setText(resultModel.getThreeprize());

        // The logo loads asynchronously, so the page can be shown before its image arrives.
        Picasso.get().load(Link.IMAGEURL+resultModel.getLogo()).into(logo);

        // The second-prize block is only forced visible when both its name and prize are non-null;
        // otherwise it keeps the visibility the layout gives it.
        if (resultModel.getSecondname() != null && resultModel.getSecondprize() != null){
            slay.setVisibility(View.VISIBLE);
        }

        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The object is the page view that instantiateItem returned, so the cast always matches.
        container.removeView((View) object);

    }
}
