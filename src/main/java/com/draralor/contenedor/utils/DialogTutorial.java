/*
 * Dialog fragment that pages through five tutorial screens in a ViewPager. When it is dismissed
 * for good, it records the tutorial as seen and finishes the hosting activity. onCreate applies
 * the dialog theme before the dialog exists, onCreateView builds the pager and the close button,
 * and onDismiss runs after the button or any other dismissal.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.view.FirstPageFragment;
import com.viewpagerindicator.PageIndicator;

public class DialogTutorial extends DialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // inflate(layout, container) attaches the view to container only when container is non-null.
    View view = inflater.inflate(R.layout.tutorial, container);

    ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewPager);
    // The child fragment manager makes the page fragments belong to this dialog rather than to the
    // activity.
    MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());

    viewpager.setAdapter(adapter);

    Button btn = (Button) view.findViewById(R.id.cancelDialog);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // cancel() goes through the dialog's cancel path, which also ends in onDismiss below.
        getDialog().cancel();
      }
    });
    // Window features must be requested before the dialog's content is set, which happens after
    // onCreateView returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return view;
  }

  PageIndicator mIndicator;

  private class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
      Fragment fragment = null;

      // Positions 0 to 4 each yield FirstPageFragment.newInstance(pos). Any other position returns
      // null, but getCount keeps the pager within 0 to 4.
      switch (pos) {
        case 0:
          fragment = FirstPageFragment.newInstance(pos);
          break;

        case 1:
          fragment = FirstPageFragment.newInstance(pos);
          break;

        case 2:
          fragment = FirstPageFragment.newInstance(pos);
          break;
        
        case 3:
          fragment = FirstPageFragment.newInstance(pos);
          break;
          
        case 4:
          fragment = FirstPageFragment.newInstance(pos);
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      // Must match the cases in getItem; raising it without a new case would give the pager a null
      // page.
      return 5;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int style = DialogFragment.STYLE_NORMAL;
    // setStyle has to run here, before the dialog is built. STYLE_NORMAL keeps the standard frame,
    // and R.style.NewDialog supplies the theme.
    setStyle(style, R.style.NewDialog);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // A dismissal caused by rotation or another configuration change neither marks the tutorial
    // done nor closes the activity, because the activity is being recreated.
    if (getActivity() != null && getActivity().isChangingConfigurations()) {
      return;
    }
    // save sharedPreference
    Context c = (Context) AppDelegate.getInstance().getApplicationContext();
    if (c != null) {
      UserPreferences preferences = new UserPreferences(c);
      // The completion flag is written only when it is not already set.
      if (!preferences.getTutorial_sectionsConfig()) {
        preferences.setTutorial_sectionsConfigCompleted();
      }
    }
    
    // Finishing the host activity ends the tutorial screen as soon as the dialog closes.
    if(getActivity() != null){
        this.getActivity().finish();
    }
  }
}
