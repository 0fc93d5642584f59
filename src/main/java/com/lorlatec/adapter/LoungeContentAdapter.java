/*
 * Supplies list rows for a list of Document entries. Each row shows a title, a date, a category
 * icon, and up to twelve thumbnails in a horizontal scroll view, with up to three page dots that
 * follow the scroll offset. Rows are reused through a HeaderViewHolder kept in the row's tag, so
 * getView resets visibility, images and listeners on every bind. Tapping a thumbnail goes to
 * startSuitableActivity, which uses the document's doc type and content type to play audio or
 * video, open a web link, start a download or open the grid screen. Tapping the title always opens
 * the grid screen through startGridViewActivity.
 */
package com.lorlatec.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.LoungeDetailsGridViewActivity;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.lounge.Document;
import com.lorlatec.model.lounge.DocumentData;
import com.lorlatec.utils.DownloadPdfTask;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class LoungeContentAdapter extends BaseAdapter{
	/**
	 * The hosting activity is used for inflating rows, querying the package manager, starting
	 * activities, asking for permissions and showing toasts.
	 */
	private Activity activity;
	private final String response;
	private final String schoolId;
	/**
	 * One entry per row. The constructor keeps the caller's list itself, so getCount and getItem
	 * see later changes to it. A null entry leaves the row's views showing whatever the reused
	 * view held before.
	 */
	private ArrayList<Document> documentList;
	
	/**
	 * When doc type is "D", this content type opens the clicked item as a web link instead of
	 * downloading it. The comparison ignores case.
	 */
	private static final String LINK="L";
	/**
	 * Static, so both flags are shared by every adapter instance. They are read and written only
	 * through the static accessors at the end of the class.
	 */
	private static boolean isVideo = false;
	private static boolean isAudio = false;
	/**
	 * Slot indices 0 to 3 for the first four thumbnails. getView and its click handlers use the
	 * bare numbers 4 to 11 for the remaining eight slots.
	 */
	private static final int FIRST_IMAGEVIEW =0;
	private static final int SECOND_IMAGEVIEW =1;
	private static final int THIRD_IMAGEVIEW =2;
	private static final int FOURTH_IMAGEVIEW =3;

	/**
	 * Both storage permissions are requested together when a download finds write access missing.
	 * REQUEST_EXTERNAL_STORAGE is the request code passed to the activity's permission result
	 * callback.
	 */
	private static String[] PERMISSIONS_STORAGE = { 
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE 
	};
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	
	/**
	 * schoolId is stored so every grid screen launched from this adapter receives it.
	 */
	public LoungeContentAdapter(Activity activity,ArrayList<Document> documentList,String schoolId,String response){
		this.activity = activity;
		this.documentList=documentList;
		this.schoolId = schoolId;
		this.response = response;
	}

	@Override
	public int getCount() {
		return documentList.size();
	}

	@Override
	public Object getItem(int position) {
		return documentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers can tell rows apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HeaderViewHolder viewHolder;
		// Only a fresh row pays for the inflate and the view lookups. The results are cached in
		// the holder and stored as the view's tag for later reuse.
		if(convertView==null){
			LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			Utils.getScreenDensity(activity);
			
			convertView = mInflater.inflate(R.layout.lounge_list_single_row,null);
			viewHolder= new HeaderViewHolder();
			viewHolder.lounge_title = (TextViewWithFont)convertView.findViewById(R.id.lounge_title);
			viewHolder.dateTV = (TextViewWithFont)convertView.findViewById(R.id.dateTV);
			viewHolder.messageCategoryIcon = (ImageView)convertView.findViewById(R.id.messageCategoryIcon);
			viewHolder.btn1 = (Button) convertView.findViewById(R.id.btn1);
			viewHolder.btn2 = (Button) convertView.findViewById(R.id.btn2);
			viewHolder.btn3 = (Button) convertView.findViewById(R.id.btn3);
			
			viewHolder.imageView1 = (MenorImageView) convertView.findViewById(R.id.first);
			viewHolder.imageView2 = (MenorImageView) convertView.findViewById(R.id.second);
			viewHolder.imageView3 = (MenorImageView) convertView.findViewById(R.id.third);
			viewHolder.imageView4 = (MenorImageView) convertView.findViewById(R.id.fourth);
			viewHolder.imageView5 = (MenorImageView) convertView.findViewById(R.id.five);
			viewHolder.imageView6 = (MenorImageView) convertView.findViewById(R.id.six);
			viewHolder.imageView7 = (MenorImageView) convertView.findViewById(R.id.seven);
			viewHolder.imageView8 = (MenorImageView) convertView.findViewById(R.id.eight);
			viewHolder.imageView9 = (MenorImageView) convertView.findViewById(R.id.nine);
			viewHolder.imageView10 = (MenorImageView) convertView.findViewById(R.id.ten);
			viewHolder.imageView11 = (MenorImageView) convertView.findViewById(R.id.eleven);
			viewHolder.imageView12 = (MenorImageView) convertView.findViewById(R.id.twelve);
			
			// A freshly inflated row starts with every slot and dot hidden. The binding code below
			// then shows only what the current document needs.
			viewHolder.imageView1.setVisibility(View.GONE);
			viewHolder.imageView2.setVisibility(View.GONE);
			viewHolder.imageView3.setVisibility(View.GONE);
			viewHolder.imageView4.setVisibility(View.GONE);
			viewHolder.imageView5.setVisibility(View.GONE);
			viewHolder.imageView6.setVisibility(View.GONE);
			viewHolder.imageView7.setVisibility(View.GONE);
			viewHolder.imageView8.setVisibility(View.GONE);
			viewHolder.imageView9.setVisibility(View.GONE);
			viewHolder.imageView10.setVisibility(View.GONE);
			viewHolder.imageView11.setVisibility(View.GONE);
			viewHolder.imageView12.setVisibility(View.GONE);
			viewHolder.btn1.setVisibility(View.GONE);
			viewHolder.btn2.setVisibility(View.GONE);
			viewHolder.btn3.setVisibility(View.GONE);
			
			 viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hscrollView);
			convertView.setTag(viewHolder);
		}else{
			// A reused row still carries the previous document's images, visibility and listeners
			// until the steps below overwrite them.
			viewHolder = (HeaderViewHolder)convertView.getTag();
		}
		
		if(documentList.get(position)!=null){
			final Document document = documentList.get(position);
			final ArrayList<DocumentData> documentDataList = document.getDoc_data();
			viewHolder.lounge_title.setText(document.getDoc_name());
			viewHolder.dateTV.setText(document.getDoc_date());
			// This comparison is case-sensitive, so "d" gets the media icon here.
			// startSuitableActivity, by contrast, matches "d" as "D".
			if(document.getDoc_typ().equals("D")){
				viewHolder.messageCategoryIcon.setBackgroundResource(R.mipmap.icon_docs_lounge);
			}else{
				viewHolder.messageCategoryIcon.setBackgroundResource(R.mipmap.icon_media_lounge);
			}
			
			
			// The number of dots follows the item count: more than 7 items shows three dots, 4 to
			// 7 shows two, and 0 to 3 shows none. For example, 9 items give three dots with the
			// first one selected, and 5 items give two.
			if(documentDataList.size() > 7)
			{
				viewHolder.btn1.setVisibility(View.VISIBLE);
				viewHolder.btn2.setVisibility(View.VISIBLE);
				viewHolder.btn3.setVisibility(View.VISIBLE);
				
				viewHolder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
				viewHolder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
				viewHolder.btn3.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
				
				// The holder is copied into a final local so the anonymous touch listener can
				// capture it and update this row's dots.
				final HeaderViewHolder viewholder;
				viewholder = viewHolder;
				// On every touch event the listener reads the scroll view's horizontal offset and
				// selects a dot. It returns false so the scroll view still handles the touch and
				// scrolls.
				viewHolder.scrollView.setOnTouchListener(new OnTouchListener() {

			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			            int x = v.getScrollX();
			            v.getWidth();
			            // An offset below 350 selects dot 1, an offset strictly between 350 and
			            // 700 selects dot 2, and an offset above 700 selects dot 3. For example,
			            // x=500 selects dot 2. Exactly 350 or 700 matches no branch, so the
			            // current dot stays selected.
			            if (x < 350) {
			            	circleChange(1);
			            } else if (x > 350 && x < 700){
			                //Middle
			            	circleChange(2);
			            }
			            else if (x > 700){
			            	circleChange(3);
			                //Right
			            }
			            return false;
			        }
			        
			        // Gives the chosen dot the selected drawable and the other two the plain one.
			        // Any value other than 1, 2 or 3 changes nothing.
			        private void circleChange(int i) 
			        {
			        	if(i==1)
			        	{
			        		viewholder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
			        		viewholder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        		viewholder.btn3.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        	}
			        	if(i==2)
			        	{
			        		viewholder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
			        		viewholder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        		viewholder.btn3.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        	}
			        	if(i==3)
			        	{
			        		viewholder.btn3.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
			        		viewholder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        		viewholder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        	}
			        }
			    });
			}
			else if(documentDataList.size() > 3)
			{
				viewHolder.btn1.setVisibility(View.VISIBLE);
				viewHolder.btn2.setVisibility(View.VISIBLE);
				viewHolder.btn3.setVisibility(View.GONE);
				
				viewHolder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
				viewHolder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
				
				// Same capture as the three-dot case, but this listener updates only btn1 and
				// btn2.
				final HeaderViewHolder viewholder;
				viewholder = viewHolder;
				viewHolder.scrollView.setOnTouchListener(new OnTouchListener() {

			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			            int x = v.getScrollX();
			            v.getWidth();
			            // There is no branch for offsets of 700 or more. If the scroll reaches
			            // that far, the last selected dot stays as it is.
			            if (x < 350) {
			            	circleChange(1);
			                //Left
			            } else if (x > 350 && x < 700){
			                circleChange(2);
			                //Middle
			            }
			            return false;
			        }
			        
			        private void circleChange(int i) 
			        {
			        	if(i==1)
			        	{
			        		viewholder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
			        		viewholder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        	}
			        	if(i==2)
			        	{
			        		viewholder.btn2.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell_selected);
			        		viewholder.btn1.setBackgroundResource(R.drawable.lounge_page_indicator_round_cell);
			        	}
			        }
			    });
			}
			else
			{
				// With three or fewer items all thumbnails fit without paging, so every dot is
				// hidden.
				viewHolder.btn1.setVisibility(View.GONE);
				viewHolder.btn2.setVisibility(View.GONE);
				viewHolder.btn3.setVisibility(View.GONE);
			}
			
			// Hides the slots from index size up to 11, so slots left visible by a reused row's
			// earlier document disappear. For example, 3 items hide slots 3 to 11. With 12 or more
			// items this loop does not run.
			for (int i = documentDataList.size(); i < 12; i++) 
			{	
				if(i==FIRST_IMAGEVIEW)
				{
					viewHolder.imageView1.setVisibility(View.GONE);
				}
				if(i==SECOND_IMAGEVIEW)
				{
					viewHolder.imageView2.setVisibility(View.GONE);
				}
				if(i==THIRD_IMAGEVIEW)
				{
					viewHolder.imageView3.setVisibility(View.GONE);
				}
				if(i==FOURTH_IMAGEVIEW)
				{
					viewHolder.imageView4.setVisibility(View.GONE);
				}
				if(i==4)
				{
					viewHolder.imageView5.setVisibility(View.GONE);
				}
				if(i==5)
				{
					viewHolder.imageView6.setVisibility(View.GONE);
				}
				if(i==6)
				{
					viewHolder.imageView7.setVisibility(View.GONE);
				}
				if(i==7)
				{
					viewHolder.imageView8.setVisibility(View.GONE);
				}
				if(i==8)
				{
					viewHolder.imageView9.setVisibility(View.GONE);
				}
				if(i==9)
				{
					viewHolder.imageView10.setVisibility(View.GONE);
				}
				if(i==10)
				{
					viewHolder.imageView11.setVisibility(View.GONE);
				}
				if(i==11)
				{
					viewHolder.imageView12.setVisibility(View.GONE);
				}
				
			}
			
			// Shows one slot per item, in order: item i fills slot i+1. Items from index 12 onward
			// get no slot. Each slot loads the item's thumbnail URL, stretches it to fill, rounds
			// its corners, and on click passes its own index to startSuitableActivity. That index
			// also selects the item in documentDataList.
			for (int i = 0; i < documentDataList.size(); i++)
			{	
				if(i==FIRST_IMAGEVIEW)
				{
					viewHolder.imageView1.setVisibility(View.VISIBLE);
					// FIT_XY is set after the image URL, so the thumbnail fills the whole slot
					// regardless of its aspect ratio.
					viewHolder.imageView1.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView1.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView1.setPropertyCornerRadius(5);
					viewHolder.imageView1.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)  
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							// document and documentDataList are final locals of this bind, so each
							// listener opens the item from the document shown when the listener
							// was set.
							startSuitableActivity(document, documentDataList, FIRST_IMAGEVIEW);
						}
					});
				}
				if(i==SECOND_IMAGEVIEW)
				{
					viewHolder.imageView2.setVisibility(View.VISIBLE);
					viewHolder.imageView2.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView2.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView2.setPropertyCornerRadius(5);
					viewHolder.imageView2.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, SECOND_IMAGEVIEW);
						}
					});
				}
				if(i==THIRD_IMAGEVIEW)
				{
					viewHolder.imageView3.setVisibility(View.VISIBLE);
					viewHolder.imageView3.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView3.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView3.setPropertyCornerRadius(5);
					viewHolder.imageView3.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, THIRD_IMAGEVIEW);
						}
					});
				}
				
				if(i==FOURTH_IMAGEVIEW)
				{
					viewHolder.imageView4.setVisibility(View.VISIBLE);
					viewHolder.imageView4.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView4.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView4.setPropertyCornerRadius(5);
					viewHolder.imageView4.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, FOURTH_IMAGEVIEW);
						}
					});
				}
				
				// Slots 5 to 12 repeat the pattern of the first four, using literal indices 4 to
				// 11.
				if(i==4)
				{
					viewHolder.imageView5.setVisibility(View.VISIBLE);
					viewHolder.imageView5.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView5.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView5.setPropertyCornerRadius(5);
					viewHolder.imageView5.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 4);
						}
					});
				}
				
				if(i==5)
				{
					viewHolder.imageView6.setVisibility(View.VISIBLE);
					viewHolder.imageView6.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView6.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView6.setPropertyCornerRadius(5);
					viewHolder.imageView6.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 5);
						}
					});
				}
				
				if(i==6)
				{
					viewHolder.imageView7.setVisibility(View.VISIBLE);
					viewHolder.imageView7.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView7.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView7.setPropertyCornerRadius(5);
					viewHolder.imageView7.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 6);
						}
					});
				}
				if(i==7)
				{
					viewHolder.imageView8.setVisibility(View.VISIBLE);
					viewHolder.imageView8.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView8.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView8.setPropertyCornerRadius(5);
					viewHolder.imageView8.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 7);
						}
					});
				}
				
				if(i==8)
				{
					viewHolder.imageView9.setVisibility(View.VISIBLE);
					viewHolder.imageView9.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView9.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView9.setPropertyCornerRadius(5);
					viewHolder.imageView9.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 8);
						}
					});
				}
				
				if(i==9)
				{
					viewHolder.imageView10.setVisibility(View.VISIBLE);
					viewHolder.imageView10.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView10.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView10.setPropertyCornerRadius(5);
					viewHolder.imageView10.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 9);
						}
					});
				}	
				if(i==10)
				{
					viewHolder.imageView11.setVisibility(View.VISIBLE);
					viewHolder.imageView11.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView11.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView11.setPropertyCornerRadius(5);
					viewHolder.imageView11.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 10);
						}
					});
				}	
				if(i==11)
				{
					viewHolder.imageView12.setVisibility(View.VISIBLE);
					viewHolder.imageView12.setImageUrl(documentDataList.get(i).getItm_thum(), false);
					viewHolder.imageView12.setScaleType(ScaleType.FIT_XY);
					viewHolder.imageView12.setPropertyCornerRadius(5);
					viewHolder.imageView12.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String contentType ="";
							if(document.getCon_typ() !=null)
								contentType =document.getCon_typ();
							startSuitableActivity(document, documentDataList, 11);
						}
					});
				}	
			}
			
			// Opens the grid screen for the whole document. An empty content type is passed when
			// con_typ is null.
			viewHolder.lounge_title.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					String contentType ="";
					if(document.getCon_typ() !=null)
						contentType =document.getCon_typ();
					/*Call for Grid View Activity*/
					startGridViewActivity(document.getDoc_ref(),contentType,document.getDoc_name());
				}
			});
		}
		return convertView;
	}


	/**
	 * Picks the action from doc_typ and con_typ, both compared ignoring case. "M" with "A" opens
	 * an audio player and "M" with "V" a video player. "M" with "I" opens the grid screen, "D" with
	 * "L" opens the item as a web link, and any other "D" goes to the download path. item_position
	 * must be a valid index into data.
	 */
	private void startSuitableActivity(Document documentObject, ArrayList<DocumentData> data, int item_position) {
		// Only the audio, video and link branches overwrite this flag, each by querying the
		// package manager before launching.
		boolean isIntentSafe = true;
		// All three "M" branches require a non-null content type. An "M" document with any other
		// content type reaches no branch, so a tap does nothing.
		if(documentObject.getDoc_typ()!=null && documentObject.getDoc_typ().equalsIgnoreCase("M")&& documentObject.getCon_typ()!=null&&documentObject.getCon_typ().equalsIgnoreCase("A"))
		{ 
			//audio

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(data.get(item_position).getItm_url()), "audio/*");
			    final PackageManager packageManager = activity.getPackageManager();
			    // The handler check comes before startActivity because launching an implicit
			    // intent with no matching activity throws ActivityNotFoundException. When nothing
			    // matches, the user sees the no_activity_found toast instead.
			    List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
			    isIntentSafe = activities.size() > 0;
			    if (isIntentSafe) {
			        activity.startActivity(i);
			    }
			    else
			    {
			    	Toast.makeText(activity,activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
			    }

		}
		else if(documentObject.getDoc_typ()!=null && documentObject.getDoc_typ().equalsIgnoreCase("M")&& documentObject.getCon_typ()!=null&&documentObject.getCon_typ().equalsIgnoreCase("V"))
		{

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse(data.get(item_position).getItm_url()), "video/*");
			final PackageManager packageManager = activity.getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
			isIntentSafe = activities.size() > 0;
				if (isIntentSafe) {
					activity.startActivity(i);
				}
				else
				{
					Toast.makeText(activity,activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
				}
		}
		else if(documentObject.getDoc_typ()!=null && documentObject.getDoc_typ().equalsIgnoreCase("M")&&documentObject.getCon_typ()!=null&&documentObject.getCon_typ().equalsIgnoreCase("I"))
		{
			// Image content ignores item_position and opens the grid for the whole document.
			startGridViewActivity(documentObject.getDoc_ref(),documentObject.getCon_typ(),documentObject.getDoc_name());
		}
		else if(documentObject.getDoc_typ()!=null && documentObject.getDoc_typ().equalsIgnoreCase("D")){
			// A "D" document whose content type is null or anything other than "L" falls through
			// to the download path.
			if(documentObject.getCon_typ()!=null && documentObject.getCon_typ().equalsIgnoreCase(LINK))
			{
				
					if(documentObject.getDoc_typ()!=null && !documentObject.getDoc_typ().equalsIgnoreCase(""))
					{
						String web_url = data.get(item_position).getItm_url();
						if (!web_url.startsWith("http")) {
							   web_url = "http://" + web_url;}
					    Intent i =new Intent(android.content.Intent.ACTION_VIEW);
				        i.setData(Uri.parse(web_url));
					    final PackageManager packageManager = activity.getPackageManager();
					    List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
					    isIntentSafe = activities.size() > 0;
					    if (isIntentSafe) {
					        activity.startActivity(i);
					    }
					    else
					    {
					    	Toast.makeText(activity,activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
					    }
					}else{
				    	Toast.makeText(activity,activity.getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
				    }				
			}
			else
			{
				// Without a network connection this branch does nothing and shows no message.
				if(Utils.isNetworkAvailable(activity))
				{ 
	
					// A null or empty item URL shows a toast instead of downloading.
					if(data.get(item_position).getItm_url()!=null && !data.get(item_position).getItm_url().equalsIgnoreCase(""))
					{
						// Only write access is checked, but both storage permissions are
						// requested. When access is missing, this tap ends after the request, and
						// nothing in this method retries the download once the permission is
						// granted.
						int permission = ActivityCompat.checkSelfPermission(activity, 
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
	
							if (permission != PackageManager.PERMISSION_GRANTED)
							{
								// We don't have permission so prompt the user
								ActivityCompat.requestPermissions(
										activity,
										PERMISSIONS_STORAGE,
										REQUEST_EXTERNAL_STORAGE
								);
							}
							else
							{
							    // The task receives the item's URL followed by the item's name
							    // twice, once passed through String.valueOf.
							    new DownloadPdfTask(activity).execute(new String[]{data.get(item_position).getItm_url(), String.valueOf(data.get(item_position).getItm_name()),data.get(item_position).getItm_name()});
							}
					}
					else
					{
						Toast.makeText(activity,"Content url missing", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Starts LoungeDetailsGridViewActivity with four string extras: school_id, document_id (the
	 * doc ref), doc_title and content_type. The receiving screen must read these same keys.
	 */
	protected void startGridViewActivity(String id,String type,String title) {
		Intent intent = new Intent();
		intent.setClass(activity, LoungeDetailsGridViewActivity.class);
		intent.putExtra("school_id",schoolId);
		intent.putExtra("document_id", id);
		intent.putExtra("doc_title", title);
		intent.putExtra("content_type", type);
		activity.startActivity(intent);
	} 

	/**
	 * One holder per inflated row, stored in the row's tag. It saves the findViewById lookups each
	 * time the row is bound again.
	 */
	class HeaderViewHolder{
		MenorImageView view;
		MenorImageView imageView1,imageView2,imageView3,imageView4,imageView5,
						imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12;
		TextViewWithFont lounge_title;
		TextViewWithFont dateTV;
		ImageView messageCategoryIcon;
		/**
		 * The three page dots. Only their backgrounds and visibility change, and no click
		 * listeners are set on them.
		 */
		Button btn1,btn2,btn3;
		HorizontalScrollView scrollView;
	}
	
	/**
	 * Static accessors for the shared flags. A value set through any instance, or without one,
	 * applies to every instance.
	 */
	public static boolean isVideo() {
		return isVideo;
	}

	public static void setVideo(boolean isVideo) {
		LoungeContentAdapter.isVideo = isVideo;
	}

	public static boolean isAudio() {
		return isAudio;
	}

	public static void setAudio(boolean isAudio) {
		LoungeContentAdapter.isAudio = isAudio;
	}
}
