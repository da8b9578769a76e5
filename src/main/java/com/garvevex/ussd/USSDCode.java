/*
 * Shows the USSD codes and customer-care numbers for the operator and circle named in the
 * launching Intent. onCreate prepares the database, then fillArrayList splits the query rows into
 * two lists by their selfCareOrCustomerCare column. setupViewPager then builds two tabs whose
 * fragments reach back into the activity and bind each list to a MyCustomeAdapter. Each list row
 * can dial the code or open an SMS draft, share the entry, or email a report about it. A back
 * press shows the interstitial ad if it has loaded, and the ad's close listener finishes the
 * activity.
 */
package com.garvevex.ussd;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garvevex.extraforall.MyAdvertisement;
import com.garvevex.extraforall.MyOptionMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class USSDCode extends AppCompatActivity {

    /**
     * Loaded in onCreate and shown by onBackPressed; its listener calls finish() when the ad is
     * closed, which stands in for the normal back action.
     */
    InterstitialAd mInterstitial;
    MyOptionMenu mom;
    MyAdvertisement mad;
    ListView lv2,lv1;
    MyCustomeAdapter adapter2,adapter1;
    /**
     * The two lists are disjoint and are filled by fillArrayList. Each adapter keeps a reference
     * to the same list object, so changing a list changes what its tab shows.
     */
    ArrayList<SetterGetter> ussdCodeArray= new ArrayList<>();
    ArrayList<SetterGetter> customerCareArray= new ArrayList<>();
    MyDatabase myDB;
    /**
     * Both values come from the launching Intent's extras. They are passed to the database query
     * and also used as the subject and prefix of shared and reported text.
     */
    String selectedCircle,selectedOperator;

    private TabLayout tabLayout;
    private ViewPager mPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ussdcode);

        myDB= new MyDatabase(this);

        try {
            // An IOException is only printed; onCreate goes on and still queries the database in
            // fillArrayList.
            myDB.createDataBase();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // The Intent must carry extras. The keys are case-sensitive: "circle" is lowercase and
        // "Operator" is capitalized.
        selectedCircle=getIntent().getExtras().getString("circle");
        selectedOperator=getIntent().getExtras().getString("Operator");
        // Must run before setupViewPager, because the fragments read ussdCodeArray and
        // customerCareArray when they create their views.
        fillArrayList();
        //------------------------------Action Bar-----------------------------------------
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        //------------------------tab layout-------------------------------------
        mPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(mPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mPager);
        mom= new MyOptionMenu(this);
        // --------------------------------Advertisement--------------------------------------
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_addvertise);
        mad = new MyAdvertisement(this,rl);
        mad.displayBanner();

        // Loading starts here so the ad may be ready by the time the user presses back. If it
        // never loads, onBackPressed falls back to the normal behaviour.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.intertitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                USSDCode.this.finish();
            }
        });

    }

    /**
     * The order of addFragment calls sets the tab order: page 0 is the USSD list and page 1 the
     * customer-care list. The adapter is set on mPager, which onCreate assigns just before passing
     * that same pager in.
     */
    private void setupViewPager(ViewPager viewPager){
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentMatch1(), "USSD Codes");
        adapter.addFragment(new FragmentMatch2(), "Customer Care");
        mPager.setAdapter(adapter);
    }

    /**
     * Clearing the lists first keeps repeated calls from duplicating rows. A row goes to
     * customerCareArray only when its trimmed selfCareOrCustomerCare value equals "CustomerCare"
     * exactly, case included; every other value lands in ussdCodeArray.
     */
    private void fillArrayList(){
        ussdCodeArray.clear();
        customerCareArray.clear();

        Cursor c= myDB.retreive_all_ussd(selectedCircle,selectedOperator);

        // The do-while reads the current row before it checks moveToNext, so a cursor with zero
        // rows must skip the loop entirely.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                SetterGetter sg= new SetterGetter();

                sg.setId(c.getInt(c.getColumnIndex("ID")));
                sg.setUssdCode(c.getString(c.getColumnIndex("ussdCode")));
                sg.setUssdorNumber(c.getString(c.getColumnIndex("ussdOrNumber")));
                sg.setUssdDescription(c.getString(c.getColumnIndex("ussdDescription")));
                sg.setUssdFullDescription(c.getString(c.getColumnIndex("ussdFullDescription")));

                String selfCareOrCustomerCare= c.getString(c.getColumnIndex("selfCareOrCustomerCare"));
                sg.setSetfOrCustomerCareNo(selfCareOrCustomerCare);

                if(selfCareOrCustomerCare.trim().equals("CustomerCare")){
                    customerCareArray.add(sg);
                }else{
                    ussdCodeArray.add(sg);
                }

            } while (c.moveToNext());
        }
        // The cursor can be closed here because every value was already copied into SetterGetter
        // objects.
        c.close();
    }
    /**
     * Adds the "tel:" prefix unless it is already there, and replaces each '#' with
     * Uri.encode("#"), which is "%23", so '#' is not read as a URI fragment. Every other character
     * is copied unchanged. For example, "*123#" becomes "tel:*123%23".
     */
    private Uri ussdToCallableUri(String ussd) {

        String uriString = "";
        if(!ussd.startsWith("tel:"))
            uriString += "tel:";

        for(char c : ussd.toCharArray()) {

            if(c == '#')
                uriString += Uri.encode("#");

            else
                uriString += c;
        }

        return Uri.parse(uriString);
    }

    /**
     * Renders one SetterGetter per row. getItem returns the position rather than the object, so
     * callers must index sgArray themselves.
     */
    public class MyCustomeAdapter extends BaseAdapter {

        ArrayList<SetterGetter> sgArray ;
        LayoutInflater inflater ;

        public MyCustomeAdapter(ArrayList<SetterGetter> sgArray) {
            super();
            this.sgArray = sgArray;
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sgArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every view property set below is therefore set again on
            // each bind, so a recycled row does not keep another item's state.
            View row = convertView;
            // Inflate the view
            if (convertView == null) {

                row = inflater.inflate(R.layout.ussdcode_list, null);
            }
            TextView tvCheckBalance=(TextView)row.findViewById(R.id.tvCheckBalance);
            TextView tvDescription=(TextView)row.findViewById(R.id.tvDescription);
            TextView tvBalanceCheckNo=(TextView)row.findViewById(R.id.tvBalanceCheckNo);
            TextView tvBalanceCheckNo1=(TextView)row.findViewById(R.id.tvBalanceCheckNo1);
            TextView tvBalanceCheckNo2=(TextView)row.findViewById(R.id.tvBalanceCheckNo2);
            TextView tvShare=(TextView)row.findViewById(R.id.tvShare);
            TextView tvReport=(TextView)row.findViewById(R.id.tvReport);

            // The stored code can hold up to three comma-separated numbers. For "*123#,*124#",
            // separated[0] and separated[1] are shown. separated[2] throws
            // ArrayIndexOutOfBoundsException, and the catch hides tvBalanceCheckNo2. String.split
            // drops trailing empty strings, so "*123#," yields only one element.
            String[] separated = sgArray.get( position ).getUssdCode().split(",");

            tvBalanceCheckNo.setText(separated[0]);
            try {
                // Visibility is reset to VISIBLE first, because a recycled row may have been
                // hidden for an earlier item.
                tvBalanceCheckNo1.setVisibility(View.VISIBLE);
                if(separated[1].equals("")) tvBalanceCheckNo1.setVisibility(View.GONE);
                tvBalanceCheckNo1.setText(separated[1]);
            }catch (Exception e){
                tvBalanceCheckNo1.setVisibility(View.GONE);
            }
            try {
                tvBalanceCheckNo2.setVisibility(View.VISIBLE);
                if(separated[2].equals("")) tvBalanceCheckNo2.setVisibility(View.GONE);
                tvBalanceCheckNo2.setText(separated[2]);
            }catch (Exception e){
                tvBalanceCheckNo2.setVisibility(View.GONE);
            }
            tvCheckBalance.setText(sgArray.get( position ).getUssdDescription());
            String fullDescripton= sgArray.get( position ).getUssdFullDescription();
            tvDescription.setText(fullDescripton );
            try{
                // An empty description hides the view. A null description throws on the first
                // equals call inside the try, and the catch hides the view too.
                if(fullDescripton.equals("") || fullDescripton.equals(null)) tvDescription.setVisibility(View.GONE);
                else
                tvDescription.setVisibility(View.VISIBLE);
            }catch (Exception e){
                tvDescription.setVisibility(View.GONE);
            }

            // Both branches set a background, so a recycled row never keeps the icon of the wrong
            // type: "SMS" rows get the message drawable and all others the call drawable.
            if(sgArray.get( position ).getUssdorNumber().equals("SMS")){
                tvBalanceCheckNo.setBackgroundResource(R.drawable.button_message);
            }

            else
            {
                tvBalanceCheckNo.setBackgroundResource(R.drawable.call);
            }
            // The listener is attached again on every bind, capturing the final position, so a
            // recycled row acts on its current item.
            tvBalanceCheckNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(sgArray.get( position ).getUssdorNumber().equals("SMS")){
                        // SMS entries are stored as "number-message"
                        String [] separated1 = sgArray.get(position).getUssdCode().split("-");
                        String  phoneNo= separated1[0];
                        String msg=separated1[1];
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("address", phoneNo);
                        intent.putExtra("sms_body",msg);
                        intent.setType("vnd.android-dir/mms-sms");
                        startActivity(intent);
                    }
                    else {
                        Intent dial = new Intent();
                        dial.setAction(Intent.ACTION_DIAL);

                        // The whole stored code, commas included, goes to the dialer through
                        // ussdToCallableUri. ACTION_DIAL only fills in the dialer; it does not
                        // place the call.
                        dial.setData(ussdToCallableUri(sgArray.get(position).getUssdCode()));

                        startActivity(dial);
                    }
                }
            });
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"USSD Code");
                    // Produces text such as "Op - Circle\nBalance: *123#.\nFull text". It uses the
                    // same fields as the report email below.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, selectedOperator +" - " +selectedCircle+ "\n" +
                            sgArray.get( position ).getUssdDescription()+ ": " +sgArray.get( position ).getUssdCode()+ ".\n" +sgArray.get( position ).getUssdFullDescription());
                    startActivity(shareIntent);
                }
            });
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        String sub = selectedOperator + " - " + selectedCircle;
                        String body = sgArray.get(position).getUssdDescription() + ": " + sgArray.get(position).getUssdCode() + ".\n"
                                + sgArray.get(position).getUssdFullDescription()
                                + "\n\n Please describe your problem or suggestion here: ";

                        // The recipient comes from a string resource. If no app handles the mailto
                        // intent, startActivity throws and the catch shows a toast instead.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", getString(R.string.emailforfeedback), null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                        startActivity(emailIntent);
                    }catch (Exception e){
                        Toast.makeText(USSDCode.this,"No Activity found to handle this Intent", Toast.LENGTH_SHORT).show();
                    }
                }

            });
            return row;
        }
    }

    /**
     * Customer-care page. It casts getActivity() to USSDCode and stores its ListView and adapter
     * in the activity's lv2 and adapter2 fields. When customerCareArray is empty, the list is
     * hidden and the no-data text is shown instead; this check runs only when the view is created.
     */
    public static class FragmentMatch2 extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            USSDCode activity = (USSDCode) getActivity();
            View rootView = inflater.inflate(R.layout.ussdcode_fragment, container, false);

            activity.lv2 =  (ListView)rootView.findViewById(R.id.listview);
            TextView tvNoData2=(TextView)rootView.findViewById(R.id.tvNoData);

            activity.adapter2= activity.new MyCustomeAdapter(activity.customerCareArray);
            activity.lv2.setAdapter(activity.adapter2);
            if (activity.customerCareArray.size() > 0) {
                activity.lv2.setVisibility(View.VISIBLE);
                tvNoData2.setVisibility(View.GONE);
            } else {
                activity.lv2.setVisibility(View.GONE);
                tvNoData2.setVisibility(View.VISIBLE);
            }
            return rootView;
        }
    }

    /**
     * USSD-code page, built the same way as FragmentMatch2 but from ussdCodeArray and the lv1 and
     * adapter1 fields.
     */
    public static class FragmentMatch1 extends Fragment{
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            USSDCode activity = (USSDCode) getActivity();
            View rootView = inflater.inflate(R.layout.ussdcode_fragment, container, false);

            activity.lv1 =  (ListView)rootView.findViewById(R.id.listview);
            TextView tvNoData1=(TextView)rootView.findViewById(R.id.tvNoData);

            activity.adapter1= activity.new MyCustomeAdapter(activity.ussdCodeArray);
            activity.lv1.setAdapter(activity.adapter1);
            if (activity.ussdCodeArray.size() > 0) {
                activity.lv1.setVisibility(View.VISIBLE);
                tvNoData1.setVisibility(View.GONE);
            } else {
                activity.lv1.setVisibility(View.GONE);
                tvNoData1.setVisibility(View.VISIBLE);
            }
            return rootView;
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * each list refers to the same page, which getItem and getPageTitle both rely on.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Create ActionbarMenu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Any item ID not handled here is passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result= true;
        switch (item.getItemId()) {
            case R.id.action_share:
                mom.shareApplication();
                break;
            case R.id.action_rate:
                mom.rateToApplication();
                break;
            case R.id.action_feedback:
                mom.feedbackToApplication();
                break;
            case R.id.action_moreapps:
                mom.moreApplication();
                break;
            default:
                result=  super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    /**
     * When the ad is shown, the activity stays open until the ad's onAdClosed calls finish(). When
     * the ad is not loaded, the normal back behaviour runs at once.
     */
    @Override
    public void onBackPressed() {
        if(mInterstitial.isLoaded()) {
            mInterstitial.show();
        }else{
            super.onBackPressed();
        }
    }
}
