package com.ellenix.shalam;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import billing.ShalamSettings;
import billing.ShalamTheme;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.io.File;
import java.util.ArrayList;

public class Play1Activity extends Activity {

		int mode=1;
		int phase=0;
	
		int cardCount = 53;
		
		int currentPlayer = 0;
		
		private int[] activeIds = new int[54];
		
		int bonusCount = 0;
		int deckChoice=0;
		int backStyle=5;
		
		int columnCount = 4;
		int cardCount2 = 54;		

		int animDuration = 0;	
		int durationSetting=0; 		// animation duration: 0=2000ms 1=1000ms 2=500ms
		
		int comboCount=0;
		int stage=1;

		int lastRowOffset=0;
		int opponentScore = 0;
		int autoMode = 0;
		int beginner=0;
		int matchCount=0;
		int bidAmount=0;
		
		String statusText;
		String cardNameB;
		
		float scale=1;
		
		int offset=0;
		
		int maxBid=200;
		int maxPoints=1200;
		String cacheFolder;
		int lastSelected=-1;
		String label;
		String labelThree;
		int cardSelectMode=1;
		int bonusMode=1;
		int dealMode=0;
		int rooBazi=0;
		int hasBackground=1;
		int animating=1;

		PointF startPoint = new PointF();
		PointF endPoint = new PointF();
		
		String[] labels = {"شما", "اندروید","اندروید","اندروید"};

		private int[] selectedCards = {-1,-1,-1,-1};
		private ImageView[] cardViews=new ImageView[54];
		private ImageView[][] pointViews=new ImageView[2][54];
		private ImageView[][] gridViews=new ImageView[4][18];
		
		private ImageView[] trickViews=new ImageView[4];
		private ImageView[] bottomRowViews = new ImageView[4];
		private ImageView[] handViews=new ImageView[6];

		Canvas boardCanvas;
		RelativeLayout.LayoutParams layoutParams;
		Typeface fontFace;
		ImageView frameView;
		ImageView bannerImage;
		Button actionButton;
		Button actionButton2;
		Button actionButtonJ;
		Button actionButtonK;
		Button actionButton3;
		Button actionButtonH;
		Button startButton;
		Button extraCardsButton;
		ImageView cursorView;
		ImageView choiceView2;
		ImageView crownView;
		ImageView badgeView;
		RelativeLayout boardLayout;
		GridView topGrid;
		GridView bottomGrid;
		GridView eastGrid;
		GridView bidGrid;
		Drawable tileBackground;
		Bitmap backgroundBitmap;
		Bitmap frameBitmap;
		MediaPlayer soundPlayer;
		
		int canMoveA=1;
		int canMoveB=1;
		
		boolean wideLayout=true;
		boolean canPlayCards=true;
		boolean blockedFlag=false;
		boolean hintUsed=false;
		boolean isNoCardFlag=false;
		boolean aceAllowed=true;
		boolean animating2=false;
		boolean negativeEnabled=true;
		boolean doubleNegative=true;
		boolean captureAlert=true;
		boolean shuffleVibrate=true;
		boolean autoPlay=false;
		boolean showToast=true;
		boolean showScreenPoints=true;
		boolean noMorde=false;
		boolean shelemBor=false;
		boolean settingsChanged=false;
		
		String adResponseId;
		
		ShalamSettings billingHelper;
		ShalamSettings.TileSettings infoHelper;
		
		ArrayList<String> completedNames=new ArrayList<>();
		ArrayList<String> hintNames=new ArrayList<>();
		ArrayList<String> bidValues=new ArrayList<>();
		
		AnimationSet[] setAnimations=new AnimationSet[54];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		 requestWindowFeature(Window.FEATURE_NO_TITLE);                   // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play1);
        
        String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

		
		 billingHelper = new ShalamSettings(this,base64EncodedPublicKey);

		 	if( isPackageInstalled("ir.mservices.market") && hasBillingPermission()){
				String TAG="******";
				Log.d(TAG, "Starting setup.");
				billingHelper.startSetup(new ShalamSettings.SetupListener() {
					public void onSetupFinished(ShalamTheme result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "Problem setting up In-app Billing: " + result);
						}
						Log.d(TAG, "IAB is fully set up!");
					}
				});
			}
		
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
		labels[0]=prefs2.getString("yourName", "شما");
		labels[2]=prefs2.getString("cpu1Name", "شریک شما");
		labels[3]=prefs2.getString("cpu2Name", "اندروید1");
		labels[1]=prefs2.getString("cpu3Name", "اندروید2");
		wideLayout=prefs2.getBoolean("soorAkhar", true);
		aceAllowed=prefs2.getBoolean("jokerStart", true);
		animating2=prefs2.getBoolean("e230", false);
		negativeEnabled=prefs2.getBoolean("negative", true);
		doubleNegative=prefs2.getBoolean("dblNegative", true);
		autoPlay=prefs2.getBoolean("boreshShake", true);
		captureAlert=prefs2.getBoolean("boreshSound", true);
		shuffleVibrate=prefs2.getBoolean("boreshVibre", false);
		maxPoints=Integer.parseInt(prefs2.getString("fPoints", "1200"));
		canPlayCards=prefs2.getBoolean("sFirst", true);
		hintUsed=prefs2.getBoolean("soundMusic", true);
		blockedFlag=prefs2.getBoolean("soundEffect", true);
		columnCount=prefs2.getInt("farsh", 4);
		deckChoice=prefs2.getInt("rooyeKart", 1);
		backStyle=prefs2.getInt("poshtKart", 5);
		durationSetting=prefs2.getInt("duration", 1);
		boolean newGame=prefs2.getBoolean("newGame", true);
		bonusMode=prefs2.getInt("ghanoonShelem1", 1);
		showToast=prefs2.getBoolean("showNotification", true);
		showScreenPoints=prefs2.getBoolean("screenPoint", true);
		noMorde=prefs2.getBoolean("noMorde", false);
		shelemBor=prefs2.getBoolean("shelemBor", false);
		settingsChanged=prefs2.getBoolean("taghirSettings", false);
		comboCount=prefs2.getInt("music", 3);
		cardSelectMode=prefs2.getInt("selectKart",3);
		dealMode=prefs2.getInt("nakhandan", 0);
		hasBackground=prefs2.getInt("existBackground", 1);
		cacheFolder=prefs2.getString("pathBackground","");
		animating=prefs2.getInt("existBackCard", 1);
		label=prefs2.getString("pathBackCard","");
		labelThree=prefs2.getString("pathMusic","no File");
		
		if(wideLayout){
			cardCount=53;
			cardCount2=54;
			maxBid=animating2?230:200;
		}else{
			cardCount=51;
			cardCount2=52;
			maxBid=165;
			tileIds[52]=-1;
			tileIds[53]=-1;
		
		}
		
		String userChoice5 = shiftCharsDown(prefs2.getString("kartsImage54", shiftCharsUp("ZERO")));
		
		if(userChoice5.equals("ZERO")) bonusCount=0;
		if(userChoice5.equals("ONE")) bonusCount=1;
		if(userChoice5.equals("TWO")) bonusCount=2;
		if(userChoice5.equals("THREE")) bonusCount=3;
		
		switch(durationSetting){
		case 0:animDuration=2000; break;
		case 1:animDuration=1000; break;
		case 2:animDuration=500; break;
		}
		
		boardLayout=findViewById(R.id.layoutPlay1);
		boardLayout.setPadding(0, 0, 0, 0);
		
		Drawable t;
		
		 int backgroundId=gradientDrawables[columnCount];
		 backgroundBitmap=null;
		 frameBitmap=null;
		
		 File image=new File(cacheFolder);
		  if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
		            PackageManager.PERMISSION_GRANTED && hasBackground!=1 && image.exists()) {

		  final BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.ARGB_8888;
          backgroundBitmap = BitmapFactory.decodeFile(cacheFolder, options);
          BitmapDrawable ob=new BitmapDrawable(scaleBitmap(backgroundBitmap,300,400));
          t=ob;
		 	 
		}else{
			t=getResources().getDrawable(backgroundId);
		}
				
		 
	 boardLayout.setBackground(t);
		
		loadCardDrawable();
		
		switch(comboCount){
		case 0:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music1); break;
		case 1:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music2); break;
		case 2:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music3); break;
		case 3:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;
		case 4:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music5); break;
		case 5:
		 File file=new File(labelThree);
		if(file.exists()) soundPlayer=MediaPlayer.create(this, Uri.parse(labelThree));
		else soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;	
		}
		
		statusText = prefs2.getString("dastBazi","0000000000");
		cardNameB = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		String userChoice = shiftCharsDown(statusText);
		// free version: leave room for the ad banner
		if(!userChoice.toUpperCase().equals(cardNameB.toUpperCase()))
		{	
			offset =  (int) (getResources().getDisplayMetrics().scaledDensity / getResources().getDisplayMetrics().heightPixels * 500f * 50f);
		}else
			offset=0;
		
		 
		soundPlayer.setVolume(1, 1);
		soundPlayer.setLooping(true);
		if(hintUsed) soundPlayer.start();
		fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
		
		
		 frameView = new ImageView(this);
		 layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(500);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		 frameView.setLayoutParams(layoutParams);
		 frameView.setVisibility(View.GONE);
		 frameView.setBackground(getResources().getDrawable(R.drawable.tableback));
		 
        
		 bannerImage = new ImageView(this);
		 layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(200);
		 layoutParams.height=scaleSize(120);
		 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		 bannerImage.setLayoutParams(layoutParams);
		 bannerImage.setVisibility(View.GONE);
		 bannerImage.setBackground(getResources().getDrawable(R.drawable.frame1));
		 
		for(int i=0; i<4; i++){
			createLabelView(i);
		}
		
		actionButton=new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(130);
		layoutParams.height=scaleSize(35);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionButton.setLayoutParams(layoutParams);
               
        boardLayout.addView(actionButton);      
        actionButton.setTypeface(fontFace);
        actionButton.setTextSize(dpToPx(15));
		actionButton.setTextColor(Color.YELLOW);
		actionButton.setY(scaleY(100,"Cordinate"));
		actionButton.setIncludeFontPadding(false);
        actionButton.setText("("+Integer.toString(bidAmount)+")  حکـم :         ");
        actionButton.setBackground(getResources().getDrawable(R.drawable.frame2));
        actionButton.setVisibility(View.GONE);
        actionButton.setEnabled(false);
        
        
		eastGrid = new GridView(this);
		  layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(50);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		eastGrid.setLayoutParams(layoutParams);
		eastGrid.setNumColumns(8);
		eastGrid.setY(eastGrid.getY()-scaleSize(175));
		completedNames.add("قانون");
		completedNames.add(labels[1]);
		completedNames.add("و");
		completedNames.add(labels[3]);
		completedNames.add(labels[2]);
		completedNames.add("و");
		completedNames.add(labels[0]);
		completedNames.add("دست");
		
		bottomGrid = new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(50);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bottomGrid.setLayoutParams(layoutParams);
		bottomGrid.setNumColumns(8);
		bottomGrid.setY(bottomGrid.getY()-scaleSize(128));
		hintNames.add(" ");
		hintNames.add("تعهدو\nگرفته");
		hintNames.add("محاسبه");
		hintNames.add("جمع");
		hintNames.add("جمع");
		hintNames.add("محاسبه");
		hintNames.add("تعهدو\nگرفته");
		hintNames.add(" ");
		
		topGrid = new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(290);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topGrid.setLayoutParams(layoutParams);
		topGrid.setNumColumns(8);
		topGrid.setY(topGrid.getY()+scaleSize(30));
		
		
		bidGrid= new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(220);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bidGrid.setLayoutParams(layoutParams);
		bidGrid.setY(bidGrid.getY()-scaleSize(40)-scaleSize(offset/2));
		bidGrid.setBackground(getResources().getDrawable(R.drawable.tableback));
		bidGrid.setNumColumns(5);
		bidValues.add("پاس");
		bidValues.add("100");
		bidValues.add("105");
		bidValues.add("110");
		bidValues.add("115");
		bidValues.add("120");
		bidValues.add("125");
		bidValues.add("130");
		bidValues.add("135");
		bidValues.add("140");
		bidValues.add("145");
		bidValues.add("150");
		bidValues.add("155");
		bidValues.add("160");
		bidValues.add("165");
		bidValues.add("170");
		bidValues.add("175");
		bidValues.add("180");
		bidValues.add("185");
		bidValues.add("190");
		bidValues.add("195");
		bidValues.add("200");
		bidValues.add("205");
		bidValues.add("210");
		bidValues.add("215");
		bidValues.add("220");
		bidValues.add("225");
		bidValues.add("230");
		cursorView=new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(40);
		 layoutParams.height=scaleSize(40);
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 cursorView.setLayoutParams(layoutParams);
		boardLayout.removeView(cursorView);
		boardLayout.addView(cursorView);
		 crownView=new ImageView(this);
		 layoutParams.width=scaleToScreen(25);
		 layoutParams.height=scaleSize(25);
		 crownView.setLayoutParams(layoutParams);
		boardLayout.addView(crownView);
		crownView.setVisibility(View.GONE);
		crownView.setBackground(getResources().getDrawable(R.drawable.crown));
		
		
		startButton=new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(40);
		layoutParams.height=scaleSize(115);
		 startButton.setLayoutParams(layoutParams);
		boardLayout.removeView(startButton);
		boardLayout.addView(startButton);
		startButton.setX(scaleX(0, "Cordinate"));
		startButton.setY(scaleY(20,"Cordinate"));
		startButton.setBackground(getResources().getDrawable(R.drawable.btnframe));

		
		actionButtonH= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleX(250, "Cordinate");
		layoutParams.height=scaleY(350, "Cordinate");
		 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		 actionButtonH.setLayoutParams(layoutParams);
		boardLayout.removeView(actionButtonH);
		boardLayout.addView(actionButtonH);
		actionButtonH.setVisibility(View.GONE);
		actionButtonH.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				
				for(int p=0; p<4; p++){
					bottomRowViews[p].setId(-1);
					boardLayout.removeView(bottomRowViews[p]);	
				}
				actionButtonH.setVisibility(View.GONE);
			} 
			
		});
		
		
		actionButton3= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		actionButton3.setLayoutParams(layoutParams);
		actionButton3.setX(startButton.getX()+scaleToScreen(2));
		actionButton3.setY(startButton.getY()+ scaleSize(2));
		boardLayout.removeView(actionButton3);
		boardLayout.addView(actionButton3);
		actionButton3.setBackground(getResources().getDrawable(R.drawable.points));

		
		actionButton3.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				drawScoreboard2();
			} 
			
		});
		
		
		actionButtonJ= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		actionButtonJ.setLayoutParams(layoutParams);
		actionButtonJ.setX(startButton.getX()+scaleX(2, "Cordinate"));
		actionButtonJ.setY(scaleY(60,"Cordinate"));
		boardLayout.removeView(actionButtonJ);
		boardLayout.addView(actionButtonJ);
		actionButtonJ.setBackground(hintUsed ?getResources().getDrawable(R.drawable.music):getResources().getDrawable(R.drawable.nomusic));
		actionButtonJ.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				if(hintUsed){
					hintUsed=false;
					actionButtonJ.setBackground(getResources().getDrawable(R.drawable.nomusic));
					soundPlayer.stop();
				}else{
					hintUsed=true;
					actionButtonJ.setBackground(getResources().getDrawable(R.drawable.music));
					switch(comboCount){
					case 0:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music1); break;
					case 1:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music2); break;
					case 2:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music3); break;
					case 3:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;
					case 4:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music5); break;
					case 5:
						 File file=new File(labelThree);
						if(file.exists()) soundPlayer=MediaPlayer.create(Play1Activity.this, Uri.parse(labelThree));
						else soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;	
					}
					soundPlayer.setVolume(1, 1);
					soundPlayer.setLooping(true);
					
					soundPlayer.start();
				}
				
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
				SharedPreferences.Editor prefsEditor = prefs2.edit();
				prefsEditor.putBoolean("soundMusic", hintUsed);
				prefsEditor.commit();
			}
			
		});
		
		
		actionButtonK= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		actionButtonK.setLayoutParams(layoutParams);
		actionButtonK.setX(startButton.getX()+scaleX(2, "Cordinate"));
		actionButtonK.setY(scaleY(98,"Cordinate"));
		boardLayout.removeView(actionButtonK);
		boardLayout.addView(actionButtonK);
		actionButtonK.setBackground(blockedFlag ?getResources().getDrawable(R.drawable.effect):getResources().getDrawable(R.drawable.noeffect));
		actionButtonK.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				if(blockedFlag){
					blockedFlag=false;
					actionButtonK.setBackground(getResources().getDrawable(R.drawable.noeffect));
				}else{
					blockedFlag=true;
					actionButtonK.setBackground(getResources().getDrawable(R.drawable.effect));
				}
				
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
				SharedPreferences.Editor prefsEditor = prefs2.edit();
				prefsEditor.putBoolean("soundEffect", blockedFlag);
				prefsEditor.commit();
			}
			
		});
		
		extraCardsButton = new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(150);
		layoutParams.height=scaleSize(50);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    extraCardsButton.setLayoutParams(layoutParams);
	    boardLayout.addView(extraCardsButton);	
        extraCardsButton.setText("خواباندن کارتهای اضافه");
        extraCardsButton.setBackground(getResources().getDrawable(R.drawable.frame2));
        extraCardsButton.setTextColor(Color.GRAY);
        extraCardsButton.setTextSize(dpToPx(16));
        extraCardsButton.setGravity(Gravity.CENTER);
        extraCardsButton.setTypeface(fontFace);
        extraCardsButton.setVisibility(View.GONE);
        extraCardsButton.setEnabled(false);
        extraCardsButton.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
            	extraCardsButton.setTextColor(Color.GRAY);
            	extraCardsButton.setEnabled(false);
            	extraCardsButton.setVisibility(View.GONE);
                animatePileMove(0);
    			refreshBoard();
    			phase=3;
            }
        });
        
		actionButton2 = new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(100);
		layoutParams.height=scaleSize(50);
        layoutParams.setMargins(scaleX(110, "Cordinate"),scaleY(450,"Cordinate"), 0,0);
        actionButton2.setLayoutParams(layoutParams);
        boardLayout.addView(actionButton2);
        actionButton2.setText(" خُـب ");
        actionButton2.setBackgroundColor(Color.LTGRAY);
        actionButton2.setTextSize(dpToPx(16));
        actionButton2.setGravity(Gravity.CENTER);
        actionButton2.setVisibility(View.GONE);
        actionButton2.setOnClickListener(new Button.OnClickListener() {  
            
            public void onClick(View v) {
            	if(canMoveA==0 || canMoveB==0) return;
				actionButton2.setVisibility(View.GONE);
            	
				if(autoMode==1){
					for(int p=0; p<4; p++){
						boardLayout.removeView(trickViews[p]);
					}
					for(int k=0; k<12; k++){
						boardLayout.removeView(gridViews[0][k]);
						boardLayout.removeView(gridViews[1][k]);
						boardLayout.removeView(gridViews[2][k]);
						boardLayout.removeView(gridViews[3][k]);
					}
					if(lastRowOffset>=maxPoints && opponentScore<lastRowOffset){
						playSound(7);
						playSound(5);
						AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
						alertDlg.setMessage("شما برنده بازی شدید .").setPositiveButton(" خُـب ", new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {
									SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
									SharedPreferences.Editor prefsEditor = prefs2.edit();
									prefsEditor.putBoolean("newGame", true);
									prefsEditor.commit();
			                		Play1Activity.this.finish();
			                   }
			                 }).setOnCancelListener(new OnCancelListener() {
			                	 
									@Override
									public void onCancel(DialogInterface dialog) {
										SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
										SharedPreferences.Editor prefsEditor = prefs2.edit();
										prefsEditor.putBoolean("newGame", true);
										prefsEditor.commit();
										Play1Activity.this.finish();
									}
								}).setIcon(R.drawable.ok);
			              	AlertDialog alert = alertDlg.create();
			               	alert.setTitle("پایان بازی");
			               	alert.show();
			               	return;
						 
					} if(opponentScore>=maxPoints && lastRowOffset<opponentScore){
						playSound(6);
						AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
						alertDlg.setMessage("متاسفانه شما باختید .").setPositiveButton(" خُـب ", new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {
									SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
									SharedPreferences.Editor prefsEditor = prefs2.edit();
									prefsEditor.putBoolean("newGame", true);
									prefsEditor.commit();
			                		Play1Activity.this.finish();
			                   }
			                 }).setOnCancelListener(new OnCancelListener() {
			                	 
									@Override
									public void onCancel(DialogInterface dialog) {
										SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
										SharedPreferences.Editor prefsEditor = prefs2.edit();
										prefsEditor.putBoolean("newGame", true);
										prefsEditor.commit();
										Play1Activity.this.finish();
									}
								}).setIcon(R.drawable.sorry);
			              	AlertDialog alert = alertDlg.create();
			               	alert.setTitle("پایان بازی");
			               	alert.show();
			               	return;
						 
					}
					boardLayout.removeView(badgeView);
					actionButton2.setVisibility(View.GONE);
					if((lastRowOffset<maxPoints && opponentScore<maxPoints) || lastRowOffset==opponentScore){	
						frameView.setVisibility(View.GONE);
						boardLayout.removeView(frameView);
						boardLayout.removeView(topGrid);
						boardLayout.removeView(eastGrid);
						boardLayout.removeView(bottomGrid);				
						if(++matchCount>3) matchCount=0;
						beginner=matchCount+1;
						if(beginner>3) beginner=0;
						currentPlayer=beginner;
						createLabelView(0);
						createLabelView(1);
						crownView.setVisibility(View.GONE);
						startNewRound();
					}
					return;
				}
				
				frameView.setVisibility(View.GONE);
				boardLayout.removeView(frameView);
				boardLayout.removeView(topGrid);
				boardLayout.removeView(eastGrid);
				boardLayout.removeView(bottomGrid);		
            } 
            
        });
        
        Intent intent=getIntent();
        stage=intent.getIntExtra("start", 1);
        rooBazi=intent.getIntExtra("rooBazi", 0);
        if(stage==1){	
        	for(int p=0; p<54; p++){
				pointViews[0][p] = new ImageView(this);
				}
        	for(int p=0; p<54; p++){
				pointViews[1][p] = new ImageView(this);
				}
			if(shiftCharsDown(statusText).toUpperCase().equals(cardNameB.toUpperCase())){			
				startNewRound2();
				return;
			}else{
				   
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("در این نسخه تنها سطح دشواری 1 بازی که (صرفا جهت تست بازی بر روی گوشی و فاقد هوش مصنوعی است) و سطح 2 که هوش مصنوعی ضعیفی دارد، فعال می باشند.\nلطفا جهت فعال نمودن سطوح بالاتر و حذف تبلیغات درون برنامه ای، نسخه کامل را خریداری فرمایید.")
						.setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int id) {
								startNewRound2();
							}
						})
						.setNegativeButton("خرید نسخه کامل", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, final int id) {
                            	if( isPackageInstalled("ir.mservices.market")){
                            		if(hasBillingPermission()){
                            			Play1Activity.this.billingHelper.startPurchase(Play1Activity.this, "1373102", 36501697, infoHelper, "Yazdah");
       								return;
                       				}else{
	       								AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
	       								alertDlg.setMessage("جهت فعال شدن مجوز خرید از بازار لطفا بازی را مجددا نصب فرمایید .").setPositiveButton("تایید", new DialogInterface.OnClickListener() {
	   							                   public void onClick(DialogInterface dialog, int id) {
	   							                		Play1Activity.this.startNewRound2();
	   							                   }
	   							                 }).setOnCancelListener(new OnCancelListener() {
	   												@Override
	   												public void onCancel(DialogInterface dialog) {
	   													Play1Activity.this.finish();
	   												}
	   											}).setIcon(R.drawable.info);
	   							              	AlertDialog alert = alertDlg.create();
	   							               	alert.setTitle("مجوز خرید از بازار برای برنامه فعال نیست !");
	   							               	alert.show();
	   							               	return;
                       				}
                				}else{
       								AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
       								alertDlg.setMessage("لطفا جهت انجام عملیات خرید ابتدا برنامه کافه بازار را بر روی گوشی خود نصب نموده و بازی را مجددا نصب فرمایید.").setPositiveButton("تایید", new DialogInterface.OnClickListener() {
   						                   public void onClick(DialogInterface dialog, int id) {
   						                		Play1Activity.this.startNewRound2();
   						                   }
   						                 }).setOnCancelListener(new OnCancelListener() {
   											@Override
   											public void onCancel(DialogInterface dialog) {
   												Play1Activity.this.finish();
   											}
   										}).setIcon(R.drawable.info);
   						              	AlertDialog alert = alertDlg.create();
   						               	alert.setTitle("برنامه کافه بازار بر روی گوشی شما نصب نیست !");
   						               	alert.show();
   						               	return;
                				}	
                      
                            } 
                        }).setOnCancelListener(new OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								startNewRound2();
								
							}
						}).setIcon(R.drawable.questionmark);
				
				AlertDialog alert = builder.create();
 				alert.setTitle("نسخه رایگان !");
 				alert.show();		
				
			}
			
        }else if(newGame){
        	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("بازی نیمه تمامی جهت ادامه وجود ندارد .")
					.setPositiveButton("برگشت", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, final int id) {
							finish();
						}
					}).setIcon(R.drawable.alert);
			
			 AlertDialog alert = builder.create();
				alert.setTitle("ادامه بازی قبلی");
				alert.show();	
        	
        }else{
        	
        	for(int p=0; p<54; p++){
        		switch(deckChoice){
				case 0: activeIds[p]=tileDrawablesA[p]; break;
				case 1: activeIds[p]=tileDrawablesB[p]; break;
				case 2: activeIds[p]=tileDrawablesC[p]; break;
				case 3: activeIds[p]=tileDrawablesD[p]; break;	
        	 }
        	}
        	for(int p=0; p<4; p++){
				selectedCards[p] = -1;
			}
        	for(int p=0; p<4; p++){
        		trickViews[p]=new ImageView(this);
        		bottomRowViews[p]=new ImageView(this);
        	}
        	for(int p=0; p<6; p++){
        		handViews[p] =new ImageView(this);
        	
        	}
			for(int p=0; p<18; p++){ 					
				gridViews[0][p] = new ImageView(this);
				gridViews[2][p] = new ImageView(this);
				gridViews[3][p] = new ImageView(this);
				gridViews[1][p] = new ImageView(this);
				}
        	
			for(int p=0; p<54; p++){
					
				cardViews[p] = new ImageView(this);
				cardViews[p].setId(tileIds[p]);
				cardViews[p].setBackground(tileBackground);
				}
			
			for(int p=0; p<54; p++){
					pointViews[0][p] = new ImageView(this);
					}
	       	for(int p=0; p<54; p++){
					pointViews[1][p] = new ImageView(this);
					}
				
			initViews();
			
			if(settingsChanged){
        		
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(" به دلیل تغییر در تنظیمات اصلی، امکان ادامه این بازی میسر نیست !!!")
						.setPositiveButton("برگشت", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, final int id) {
								SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
								SharedPreferences.Editor prefsEditor = prefs2.edit();
								prefsEditor.putBoolean("newGame", true);
								prefsEditor.commit();
								finish();

							}
						})
						.setIcon(R.drawable.alert);
				
				 AlertDialog alert = builder.create();
	 				alert.setTitle("ادامه بازی قبلی");
	 				alert.show();	
        	}
			mode=0;
				if(autoMode==1){
					mode=0;
				}else{
					mode=1;
				}
			stage=1;
			resumeGame();
        }
	    }
	
	 @Override
	    protected void onDestroy() {
		 TapsellPlus.destroyStandardBanner(this, adResponseId,findViewById(R.id.banner1));
		if(hintUsed){
			soundPlayer.stop();
			soundPlayer.release();
		}
		super.onDestroy();

		}
	 @Override
		protected void onPause() {
			 if(hintUsed) soundPlayer.pause();
			 super.onPause();
		 }
	 @Override
		protected void onResume() {
		 super.onResume();
		 if(hintUsed) soundPlayer.start();
		 RelativeLayout banner1 = findViewById(R.id.banner1);
		 banner1.bringToFront();

		 if (shiftCharsDown(statusText).toUpperCase().equals(cardNameB.toUpperCase())) {
			banner1.setVisibility(View.GONE);
			banner1.destroyDrawingCache();
		}
		else {

			TapsellPlus.requestStandardBannerAd(this, "YOUR_TAPSELL_ZONE_ID",
					TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
						@Override
						public void response(TapsellPlusAdModel tapsellPlusAdModel) {
							super.response(tapsellPlusAdModel);
							adResponseId = tapsellPlusAdModel.getResponseId();
							TapsellPlus.showStandardBannerAd(Play1Activity.this, adResponseId, banner1, new AdShowListener() {
								@Override
								public void onOpened(TapsellPlusAdModel adModel) {
									super.onOpened(adModel);
								}

								@Override
								public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
									super.onError(tapsellPlusErrorModel);
								}
							});
						}

						@Override
						public void error(@NonNull String s) {

						}
					});

		}
	}
}
