package com.draralor.contenedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.draralor.contenedor.R;
import unnamed.ViewLookup;

/**
 * View binding of R.layout.slide_fragment (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class SlideFragmentBinding {
  private final LinearLayout rootView;

  public final VideoView slideVideo;
  public final WebView slideWeb;
  public final ImageView slideImg;
  public final TextView slideTitle;
  public final TextView slideText;

  private SlideFragmentBinding(LinearLayout rootView, VideoView slideVideo, WebView slideWeb, ImageView slideImg, TextView slideTitle, TextView slideText) {
    this.rootView = rootView;
    this.slideVideo = slideVideo;
    this.slideWeb = slideWeb;
    this.slideImg = slideImg;
    this.slideTitle = slideTitle;
    this.slideText = slideText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SlideFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SlideFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SlideFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.slide_video;
      VideoView slideVideo = (VideoView) ViewLookup.findChildViewById(rootView, id);
      if (slideVideo == null) {
        break missingId;
      }

      id = R.id.slide_web;
      WebView slideWeb = (WebView) ViewLookup.findChildViewById(rootView, id);
      if (slideWeb == null) {
        break missingId;
      }

      id = R.id.slide_img;
      ImageView slideImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (slideImg == null) {
        break missingId;
      }

      id = R.id.slide_title;
      TextView slideTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      id = R.id.slide_text;
      TextView slideText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      return new SlideFragmentBinding((LinearLayout) rootView, slideVideo, slideWeb, slideImg, slideTitle, slideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
