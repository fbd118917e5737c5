/*
 * Shows a screen of spoken-exam topic entries loaded from the URL in the intent's "URL" extra.
 * onCreate sends one request, and its success callback stores the result in mInfo and runs
 * setupViews. setupViews builds a grid of places, picks the starting subset of entries and calls
 * setupList, which sorts that subset and rebuilds the rows. Afterwards, clicks on a place cell or
 * on a date in the popup replace dataEntityList, and the two order tabs change orderBy; each of
 * these then calls setupList again. Every listener that reads mInfo is attached from setupViews,
 * setupSites or setupList, so none of them can fire before the request has succeeded.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ImgU;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * generalatyRight is used right after super.onCreate, so these annotated fields must already be
 * bound by the time that call returns.
 */
public class SiteTopicsAty extends BaseActivity {
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    @Bind(R.id.gvSites)
    GridView gvSites;
    @Bind(R.id.tvCheckDate)
    TextView tvCheckDate;
    @Bind(R.id.vCheckDate)
    ImageView vCheckDate;
    @Bind(R.id.tvOrderByDate)
    TextView tvOrderByDate;
    @Bind(R.id.tvOrderByHeat)
    TextView tvOrderByHeat;
    @Bind(R.id.lineOfSelect)
    View lineOfSelect;
    @Bind(R.id.llItemToShow)
    LinearLayout llItemToShow;
    @Bind(R.id.llDivider)
    LinearLayout llDivider;

    /**
     * Set at the end of onCreate, after the request has been issued. setupList needs it, so it
     * must be assigned before the first result is delivered.
     */
    private LayoutInflater inflater;
    private static final int ORDER_TYPE_DATE = 0;
    private static final int ORDER_TYPE_HEAT = 1;
    /**
     * Date ordering until an order tab is clicked.
     */
    private int orderBy = ORDER_TYPE_DATE;
    /**
     * Replaced in onCreate by the intent's "URL" extra before the request is made.
     */
    private String url = "http://api.example/apiforecast/placeQuestion?city=%E5%8C%97%E4%BA%AC";
    /**
     * Date popup. A new one is created each time the popup opens; dateCheckOnItemClickListener and
     * the backdrop click dismiss whichever one is current.
     */
    private PopupWindow window;
    /**
     * Stays null until the request succeeds. After that it is the unfiltered source for every
     * filter.
     */
    private SiteTopicsInfo mInfo;
    /**
     * Entries currently shown. Each filter assigns it a new ArrayList built from mInfo.getData(),
     * so clear() never empties mInfo's own list. setupList sorts it in place.
     */
    private List<SiteTopicsInfo.DataEntity> dataEntityList;

    /**
     * Grid cell that currently carries the highlight. getView sets it for the active place, and
     * clicks move it. The publish button reads the place text from it.
     */
    private View viewSelectedSite;
    /**
     * Replaced for every row in setupList. Only the last row's holder remains here.
     */
    private ViewHolder holder;
    /**
     * Wraps the views of one item_spoken_site_topics row. The constructor binds them through
     * ButterKnife.
     */
    class ViewHolder {
        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;
        @Bind(R.id.tvUsername)
        TextView tvUsername;
        @Bind(R.id.tvSite)
        TextView tvSite;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvIm)
        TextView tvIm;
        @Bind(R.id.llIm)
        LinearLayout llIm;
        @Bind(R.id.tvPart1)
        TextView tvPart1;
        @Bind(R.id.llPart1)
        LinearLayout llPart1;
        @Bind(R.id.tvPart2)
        TextView tvPart2;
        @Bind(R.id.llPart2)
        LinearLayout llPart2;
        @Bind(R.id.tvPart3)
        TextView tvPart3;
        @Bind(R.id.llPart3)
        LinearLayout llPart3;
        @Bind(R.id.vIm)
        View vIm;
        @Bind(R.id.vPart1)
        View vPart1;
        @Bind(R.id.vPart2)
        View vPart2;
        @Bind(R.id.vPart3)
        View vPart3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles clicks on both order tabs. It recolours them, slides the underline by changing its
     * right margin, stores the new order and rebuilds the list.
     */
    private View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineOfSelect.getLayoutParams();
            // Chooses by the clicked tab's text, not by its id. Text equal to this literal selects
            // date ordering; any other text selects heat ordering.
            if ("时间".equals(((TextView) v).getText().toString())) {
                tvOrderByHeat.setTextColor(0xcc000000);
                tvOrderByDate.setTextColor(0xffff775d);
                // A right margin of 68dp places the underline under the date tab, and 12dp places
                // it under the heat tab.
                lp.rightMargin = DPU.dp2px(SiteTopicsAty.this, 68);
                orderBy = ORDER_TYPE_DATE;
            } else {
                tvOrderByHeat.setTextColor(0xffff775d);
                tvOrderByDate.setTextColor(0xcc000000);
                lp.rightMargin = DPU.dp2px(SiteTopicsAty.this, 12);
                orderBy = ORDER_TYPE_HEAT;
            }
            // The changed LayoutParams must be set again so the underline moves.
            lineOfSelect.setLayoutParams(lp);
            // Only the order changes here, so the current filter is kept and setupList just
            // re-sorts it.
            setupList();
        }
    };
    /**
     * Date filter for popup clicks. The position indexes mInfo.getDatedata(), which is the same
     * order the popup's grid was filled from.
     */
    private AdapterView.OnItemClickListener dateCheckOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            window.dismiss();
            // Position 0 restores every entry. Any other position keeps only the entries whose
            // exam time string equals that date. Like the place filter, it starts from the full
            // data, so any place selection is dropped.
            if (position == 0) {
                dataEntityList.clear();
                dataEntityList = new ArrayList<>(mInfo.getData());
            } else {
                String date = mInfo.getDatedata().get(position).getDate();
                dataEntityList.clear();
                List<SiteTopicsInfo.DataEntity> dl = mInfo.getData();
                int dataLength = dl.size();
                for (int i = 0; i < dataLength; i++) {
                    if (date.equals(dl.get(i).getExamtime())) {
                        dataEntityList.add(dl.get(i));
                    }
                }
            }
            setupList();
        }
    };
    private View.OnClickListener showDateCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Swaps the arrow icon while the popup is open. The dismiss override below swaps it
            // back.
            vCheckDate.setImageResource(R.drawable.close_date_btn);
            View view = LayoutInflater.from(SiteTopicsAty.this).inflate(R.layout.popupwindow_spoken_site_topic_date_check, null);
            // Tapping the popup's backdrop view closes it.
            view.findViewById(R.id.v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            GridView gview =(GridView)view.findViewById(R.id.gvDateItem);
            // Copies the date strings in datedata order, so a grid position matches a datedata
            // index in the item listener.
            int dateDataLength = mInfo.getDatedata().size();
            String[] ss = new String[dateDataLength];
            for (int i = 0; i < dateDataLength; i++) {
                ss[i] = mInfo.getDatedata().get(i).getDate();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SiteTopicsAty.this, R.layout.item_spoken_site_topic_date_check, ss);
            gview.setAdapter(adapter);
            gview.setOnItemClickListener(dateCheckOnItemClickListener);

            // Overriding dismiss makes every way of closing the popup restore the arrow icon:
            // backdrop tap, outside touch, back key or date choice.
            window = new PopupWindow(SiteTopicsAty.this) {
                @Override
                public void dismiss() {
                    vCheckDate.setImageResource(R.drawable.open_date_btn);
                    super.dismiss();
                }
            };
            window.setContentView(view);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setOutsideTouchable(true);
            window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);

            // Opens the full-size popup just below llDivider, shifted up by 2dp.
            window.showAsDropDown(llDivider, 0, -DPU.dp2px(SiteTopicsAty.this, 2));
        }
    };

    /**
     * Place filter for clicks on the grid. It moves the highlight to the clicked cell and then
     * filters the entries by that cell's place.
     */
    private AdapterView.OnItemClickListener siteItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Restores the normal background and text colour on the previously highlighted cell,
            // if there is one.
            if (viewSelectedSite != null) {
                viewSelectedSite.setBackgroundResource(R.drawable.spoken_rounded_tangle);
                ((TextView) viewSelectedSite.findViewById(R.id.tvSite)).setTextColor(getResources().getColor(R.color.percent80OfBlack));
            }
            viewSelectedSite = view;
            view.setBackgroundResource(R.drawable.spoken_rounded_tangle_red_storke);
            ((TextView) view.findViewById(R.id.tvSite)).setTextColor(0xccff4200);

            // The place is read for position 0 as well, although position 0 then shows every entry
            // instead of filtering. Any date selection is dropped as well.
            String place = mInfo.getPlacedata().get(position).getPlace();
            dataEntityList.clear();
            if (position == 0) {
                dataEntityList = new ArrayList<>(mInfo.getData());
            } else {
                List<SiteTopicsInfo.DataEntity> dl = mInfo.getData();
                int dataLength = dl.size();
                for (int i = 0; i < dataLength; i++) {
                    if (place.equals(dl.get(i).getPlace())) {
                        dataEntityList.add(dl.get(i));
                    }
                }
            }
            setupList();
        }
    };

    /**
     * Layout resource for this screen, supplied to BaseActivity.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activiy_spoken_site_topics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalatyRight.setBackgroundResource(R.drawable.editor_btn);
        url  = getIntent().getStringExtra("URL");
        // The listener only receives a successful result. Until it runs, mInfo is null and no
        // content listeners are attached.
        Net.gsonR(true, url, SiteTopicsInfo.class, new GsonRequest.OnSuccessListener<SiteTopicsInfo>() {
            @Override
            public void OnSuccess(SiteTopicsInfo info) {
                mInfo = info;
                setupViews();
            }
        });
        inflater = LayoutInflater.from(this);
    }

    /**
     * Fills the screen from mInfo once: title, publish button, place grid, the starting filter and
     * the order tabs.
     */
    private void setupViews() {
        generalatyMiddle.setText(mInfo.getTitle());
        generalatyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteTopicsAty.this, PublishTopicAty.class);
                // With no places, the site sent is the title minus its last four characters. A
                // 10-character title gives substring(0, 6). This requires the title to have at
                // least four characters.
                if (mInfo.getPlacedata().size() == 0) {
                    intent.putExtra("site", mInfo.getTitle().substring(0, mInfo.getTitle().length() - 4));
                } else {
                    String site;
                    // When the first ("all") place is selected, or none is, the second place is
                    // sent instead, which needs at least two places.
                    if (viewSelectedSite == null || ((TextView)viewSelectedSite.findViewById(R.id.tvSite)).getText().toString().equals(mInfo.getPlacedata().get(0).getPlace()))
                        site = mInfo.getPlacedata().get(1).getPlace();
                    else
                        site = ((TextView) viewSelectedSite.findViewById(R.id.tvSite)).getText().toString();
                    intent.putExtra("site", site);
                }
                startActivity(intent);
            }
        });

        // Builds the place grid before the starting filter is chosen; the filter itself does not
        // depend on the grid.
        setupSites();
        String selectedPlace = "";
        int placeLength = mInfo.getPlacedata().size();
        // Takes the first place whose active flag is "1". If none is active, selectedPlace stays
        // empty.
        for (int i = 0; i < placeLength; i++) {
            if ("1".equals(mInfo.getPlacedata().get(i).getActive())) {
                selectedPlace = mInfo.getPlacedata().get(i).getPlace();
                break;
            }
        }
        // With no places, or when the active place is the first one, every entry is shown.
        // Otherwise only entries whose place equals selectedPlace are kept. With places but none
        // active, that means only entries whose place is the empty string.
        if (placeLength == 0 || mInfo.getPlacedata().get(0).getPlace().equals(selectedPlace))
            dataEntityList = new ArrayList<>(mInfo.getData());
        else {
            List<SiteTopicsInfo.DataEntity> dl = mInfo.getData();
            int dataLength = dl.size();
            dataEntityList = new ArrayList<>();
            for (int i = 0; i < dataLength; i++) {
                if (selectedPlace.equals(dl.get(i).getPlace())) {
                    dataEntityList.add(dl.get(i));
                }
            }
        }
        // The order tabs are wired only after the first list exists, because their handler calls
        // setupList.
        setupList();
        tvOrderByDate.setOnClickListener(orderTypeClickListener);
        tvOrderByHeat.setOnClickListener(orderTypeClickListener);
    }

    /**
     * Clears llItemToShow and rebuilds it from dataEntityList in the current order. The date
     * picker is enabled only while there is at least one entry.
     */
    private void setupList() {
        llItemToShow.removeAllViews();
        int dataLength = dataEntityList.size();
        // With an empty list, the date picker's listeners are removed, its arrow is hidden, and a
        // single notice row is shown instead of entries.
        if (dataLength == 0) {
            tvCheckDate.setOnClickListener(null);
            vCheckDate.setOnClickListener(null);
            vCheckDate.setVisibility(View.GONE);
            View v = inflater.inflate(R.layout.item_spoken_part1_no_commet, llItemToShow, false);
            ((TextView)v.findViewById(R.id.tvNotify)).setText("还木有人发布过噢~");
            llItemToShow.addView(v);
        } else {
            tvCheckDate.setOnClickListener(showDateCheck);
            vCheckDate.setOnClickListener(showDateCheck);
            vCheckDate.setVisibility(View.VISIBLE);

            // Both sorts are descending, because each returns rhs minus lhs. Exam timestamps 100
            // and 200 give compare(100, 200) = 200 - 100 = 100 > 0, so the entry with 200 comes
            // first.
            if (orderBy == ORDER_TYPE_DATE) {
                Collections.sort(dataEntityList, new Comparator<SiteTopicsInfo.DataEntity>() {
                    @Override
                    public int compare(SiteTopicsInfo.DataEntity lhs, SiteTopicsInfo.DataEntity rhs) {
                        return rhs.getExamtimestamp() - lhs.getExamtimestamp();
                    }
                });
            } else if (orderBy == ORDER_TYPE_HEAT) {
                // Entries with more audio come first, using the same rhs minus lhs pattern as the
                // date sort.
                Collections.sort(dataEntityList, new Comparator<SiteTopicsInfo.DataEntity>() {
                    @Override
                    public int compare(SiteTopicsInfo.DataEntity lhs, SiteTopicsInfo.DataEntity rhs) {
                        return rhs.getAudionum() - lhs.getAudionum();
                    }
                });
            }
            for (int i = 0; i < dataLength; i++) {
                // index is captured for the part listeners, which read dataEntityList at click
                // time. Every change to that list is followed by a rebuild, so index still points
                // at the same entry.
                final int index = i;
                final SiteTopicsInfo.DataEntity dataEntity = dataEntityList.get(i);
                View view = inflater.inflate(R.layout.item_spoken_site_topics, llItemToShow, false);
                holder = new ViewHolder(view);
                // Loads the avatar rounded; 400 is passed to ImgU.displayRounded as given.
                ImgU.displayRounded(holder.ivAvatar, dataEntity.getAvatar(), 400);

                holder.tvUsername.setText(dataEntity.getUsername());
                holder.tvSite.setText(dataEntity.getPlace());
                holder.tvTime.setText(dataEntity.getExamtime());
                // Each section whose text is empty is hidden together with its divider, so no
                // empty row or stray line remains.
                if (TextUtils.isEmpty(dataEntity.getImpression())) {
                    holder.llIm.setVisibility(View.GONE);
                    holder.vIm.setVisibility(View.GONE);
                } else {
                    holder.tvIm.setText(dataEntity.getImpression());
                    // Opens the first question id among qid1, qid2 and qid3 that is not the empty
                    // string, always using url1. If all three are empty, the click does nothing.
                    holder.llIm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SiteTopicsAty.this, SpokenPart1ExecAty.class);
                            intent.putExtra("URL", dataEntity.getUrl1());
                            if (! "".equals(dataEntity.getQid1())){
                                intent.putExtra("questionid", Integer.parseInt(dataEntity.getQid1()));
                                startActivity(intent);
                            } else if (! "".equals(dataEntity.getQid2())) {
                                intent.putExtra("questionid", Integer.parseInt(dataEntity.getQid2()));
                                startActivity(intent);
                            } else if (! "".equals(dataEntity.getQid3())) {
                                intent.putExtra("questionid", Integer.parseInt(dataEntity.getQid3()));
                                startActivity(intent);
                            }
                        }
                    });
                }
                if (TextUtils.isEmpty(dataEntity.getQuestion1())) {
                    holder.llPart1.setVisibility(View.GONE);
                    holder.vPart1.setVisibility(View.GONE);
                } else {
                    holder.tvPart1.setText(dataEntity.getQuestion1());
                    // Each part section opens its own question id, but all three use url1.
                    // Integer.parseInt expects the id to be a decimal integer string.
                    holder.llPart1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SiteTopicsAty.this, SpokenPart1ExecAty.class);
                            intent.putExtra("URL", dataEntityList.get(index).getUrl1());
                            intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid1()));
                            startActivity(intent);
                        }
                    });
                }
                if (TextUtils.isEmpty(dataEntity.getQuestion2())) {
                    holder.llPart2.setVisibility(View.GONE);
                    holder.vPart2.setVisibility(View.GONE);
                } else {
                    holder.tvPart2.setText(dataEntity.getQuestion2());
                    holder.llPart2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SiteTopicsAty.this, SpokenPart1ExecAty.class);
                            intent.putExtra("URL", dataEntityList.get(index).getUrl1());
                            intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid2()));
                            startActivity(intent);
                        }
                    });
                }
                if (TextUtils.isEmpty(dataEntity.getQuestion3())) {
                    holder.llPart3.setVisibility(View.GONE);
                    holder.vPart3.setVisibility(View.GONE);
                } else {
                    holder.tvPart3.setText(dataEntity.getQuestion3());
                    holder.llPart3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SiteTopicsAty.this, SpokenPart1ExecAty.class);
                            intent.putExtra("URL", dataEntityList.get(index).getUrl1());
                            intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid3()));
                            startActivity(intent);
                        }
                    });
                }
                llItemToShow.addView(view);
                // A 45dp spacer and a 0.5dp line go between rows but not after the last one. Three
                // entries give 3 rows, 2 spacers and 2 lines, so 7 children.
                if (i != dataLength - 1){
                    View spacer = new View(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 45));
                    spacer.setLayoutParams(lp);
                    llItemToShow.addView(spacer);
                    View line = new View(this);
                    line.setBackgroundColor(0x33000000);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
                    line.setLayoutParams(lineParams);
                    llItemToShow.addView(line);
                }
            }
        }
    }

    /**
     * Shows one cell per place, highlights the active place, and sizes the grid to fit every cell
     * without scrolling.
     */
    private void setupSites() {
        gvSites.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mInfo.getPlacedata().size();
            }

            @Override
            public Object getItem(int position) {
                return mInfo.getPlacedata().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new cell on every call and ignores convertView, so the cell views are
                // rebuilt each time the grid redraws.
                View view = LayoutInflater.from(SiteTopicsAty.this).inflate(R.layout.item_grid_spoken_sites, parent, false);
                ((TextView) view.findViewById(R.id.tvSite)).setText(mInfo.getPlacedata().get(position).getPlace());
                if ("1".equals(mInfo.getPlacedata().get(position).getActive())) {
                    view.setBackgroundResource(R.drawable.spoken_rounded_tangle_red_storke);
                    ((TextView) view.findViewById(R.id.tvSite)).setTextColor(getResources().getColor(R.color.percent80OfChiefColor));
                    // Each time the active cell is drawn, the newly inflated view becomes the
                    // selected one, so later highlight changes act on the cell actually on screen.
                    viewSelectedSite = view;
                }
                else {
                    view.setBackgroundResource(R.drawable.spoken_rounded_tangle);
                    ((TextView) view.findViewById(R.id.tvSite)).setTextColor(getResources().getColor(R.color.percent80OfBlack));
                }
                return view;
            }
        });
        gvSites.setOnItemClickListener(siteItemClickListener);

        // Counts rows as the number of places divided by 2, rounded up, which fits two cells per
        // row. Five places give 3 rows.
        int rows = mInfo.getPlacedata().size() / 2;
        if (mInfo.getPlacedata().size() % 2 != 0)
            rows ++;

        // Each row is 60dp, with 10dp between rows. Three rows give 3*60 + 2*10 = 200dp.
        int height = DPU.dp2px(this, rows * 60 + (rows - 1) * 10);
        ViewGroup.LayoutParams lp = gvSites.getLayoutParams();
        lp.height = height;
        gvSites.setLayoutParams(lp);
    }

}
