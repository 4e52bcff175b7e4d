/*
 * Runs a yes/no question test. Tapping the main image starts a chain of server calls, and each
 * call is sent from the previous one's reply: start the test, fetch the latest batch into
 * evaluation, send the question count request, then fetch the questions and show them a page at a
 * time in a ViewFlipper. The current 1-based question number is stored only as the text of
 * elementText, and the button handlers, onFling, nextQuestion and previousQuestion all parse it
 * back. Answers are kept on each AppraisalSubject through setSelected, 1 for yes and 2 for no.
 * Answering the last question sends every answer and opens ResultAppraisalActivity.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.net.OnResultReceivedListener;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.IdGenerator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the gesture listener of its own GestureDetector and as the touch listener of the
 * flipper, so touches on the flipper reach onTouch, pass to the detector and end in onFling.
 */
public class DoingAppraisalActivity extends ModuleActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	LoadingDialog loadingDialog = null;

	private GestureDetector gestureDetector;
	/**
	 * Horizontal travel in pixels that a fling must exceed to count as a swipe; with minVelocity
	 * at 0, the check on the absolute velocity passes for any nonzero speed.
	 */
	private int minDistance = 20;
	private int minVelocity = 0;

	ViewFlipper viewFlipper = null;
	TextView elementText = null;
	TextView subheadText = null;
	private ImageView comeonImg = null;
	private LinearLayout pageLayout = null;
	RelativeLayout mainFirst = null;
	RelativeLayout mainSecond = null;

	/**
	 * Number of loaded questions, set in loadQuestions; it stays 0 until then, so the banner and
	 * paging sums only have meaning after loading.
	 */
	int totalCount = 0;

	/**
	 * Holds AppraisalSubject items and stays null until questions arrive, which is why the answer
	 * buttons check it before reading an entry.
	 */
	List questions = null;

	/**
	 * Number of question views the flipper holds at once; paging in showPage, nextQuestion and
	 * previousQuestion is worked out from it.
	 */
	private final int pageSize = 10;

	ImageButton yesButton = null;
	ImageButton noButton = null;

	/**
	 * Highest question number whose answer moved the test forward. It starts at 0 while nothing
	 * is answered.
	 */
	private int maxAnswered = 0;

	/**
	 * Latest batch from the server; its time limit and difficulty are sent with the question
	 * requests and copied into the submitted report.
	 */
	AppraisalSubject evaluation = null;

	/**
	 * Cleared on submit and set again if the submit fails, so repeated answers to the last
	 * question send the evaluation only once.
	 */
	private boolean pendingSubmit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle(getString(R.string.appraisal_doing_nav_title));
		setBackButtonVisibility(true);

		pendingSubmit = true;
	}

	@Override
	protected void initLayout(ViewGroup contentLayout) {

		LayoutInflater inflater = LayoutInflater.from(this);

		View root = inflater.inflate(R.layout.appraisal_doing_layout, contentLayout, false);
		contentLayout.addView(root);

		viewFlipper = (ViewFlipper) root.findViewById(R.id.doing_appraisal_viewFlipper);
		// GestureDetector(this) reports to this activity's OnGestureListener methods, and the
		// flipper forwards every touch to it through onTouch.
		viewFlipper.setOnTouchListener(this);
		gestureDetector = new GestureDetector(this);

		elementText = (TextView) root.findViewById(R.id.doing_appraisal_element);
		subheadText = (TextView) root.findViewById(R.id.doing_appraisal_subhead);

		comeonImg = (ImageView) root.findViewById(R.id.doing_appraisal_comeon_img);
		pageLayout = (LinearLayout) root.findViewById(R.id.doing_appraisal_page);

		yesButton = (ImageButton) root.findViewById(R.id.doing_appraisal_yes);
		noButton = (ImageButton) root.findViewById(R.id.doing_appraisal_no);

		yesButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// On release the button switches to its highlight drawable and may record an
				// answer; on press it switches back to the plain drawable.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setBackgroundResource(R.drawable.button_yes_highlight);
					// The isSelected check keeps a second tap on the answer that is already chosen
					// from moving forward again; nextQuestion clears both buttons when it reaches
					// a question that has not been answered.
					if (questions != null && yesButton.isSelected() == false) {
						yesButton.setSelected(true);
						noButton.setSelected(false);
						// The shown number is 1-based, so "3" in elementText reads list index 2.
						AppraisalSubject question = (AppraisalSubject) questions.get(Integer.parseInt(elementText.getText().toString()) - 1);
						question.setSelected(1);
						nextQuestion(question.getSelected());
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setBackgroundResource(R.drawable.button_yes);					
				}
				// Returning true consumes every event, so the button's own touch handling never
				// runs and only this listener reacts.
				return true;
			}

		});

		noButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setBackgroundResource(R.drawable.button_no_highlight);
					if (questions != null && noButton.isSelected() == false) {
						noButton.setSelected(true);
						yesButton.setSelected(false);
						AppraisalSubject question = (AppraisalSubject) questions.get(Integer.parseInt(elementText.getText().toString()) - 1);
						question.setSelected(2);
						nextQuestion(question.getSelected());
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setBackgroundResource(R.drawable.button_no);					
				}
				return true;
			}
		});

		// Only a launch from IntroAppraisalActivity carries this extra, and only then does the
		// back button go through onBackPressed and its quit confirmation.
		String activityName = (String) getIntent().getSerializableExtra("activityName");
		if (activityName != null && activityName.equals("IntroAppraisalActivity")) {
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DoingAppraisalActivity.this.onBackPressed();
				}
			});
		}

		ImageButton mainButton = (ImageButton) root.findViewById(R.id.doing_appraisal_main_img);
		mainFirst = (RelativeLayout) root.findViewById(R.id.doing_appraisal_main_first);
		mainSecond = (RelativeLayout) root.findViewById(R.id.doing_appraisal_main_second);

		// Swaps the start panel for the test panel before the network chain begins, so the flipper
		// is on screen when the first page is filled.
		mainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainFirst.setVisibility(View.GONE);
				mainSecond.setVisibility(View.VISIBLE);
				startTest();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Only the first button gets a listener, which dismisses the dialog and closes the screen;
		// the second button has no action of its own.
		Dialog quitDialog = DialogHelper.createDialog(this, "确认要退出，不继续测试吗？", null, "是", "否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				paramDialogInterface.dismiss();
				DoingAppraisalActivity.this.finish();

			}
		}, null, android.R.drawable.ic_dialog_info);
		quitDialog.show();
	}

	/**
	 * First link of the loading chain; onFault is empty, so a failed request stops the chain and
	 * shows nothing.
	 */
	public void startTest() {

		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("startEvalutionTest");
		request.setData(String.valueOf(CacheHelper.getCurrentUserId()));
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {

				// A positive number lets the chain go on to loadMaxBatch, and zero or a negative
				// number gives an error toast.
				int result = Integer.parseInt(response);
				if (result > 0) {
					loadMaxBatch();
				} else {
					ToastUtil.makeText(DoingAppraisalActivity.this, "启动测试遇到错误，请退出再尝试", 3).setGravity(48, 0, 0);
				}
			}
		});
	}

	public void loadMaxBatch() {
		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("getEvalutionTestMaxBatcher");
		request.setData(String.valueOf(CacheHelper.getCurrentUserId()));
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {
				try {
					// evaluation is assigned only after the reply parses as a JSON object, so on
					// the first run an unparsable reply leaves it null and the chain stops; if
					// parseJSonObjecttoThis throws, the partly filled object is kept and the chain
					// goes on.
					JSONObject json = new JSONObject(response);
					evaluation = new AppraisalSubject();
					evaluation.parseJSonObjecttoThis(json);
				} catch (Exception localException) {
					// the batch stays unset
				}
				if (evaluation != null) {
					loadQuestionNum();
				}
			}
		});
	}

	/**
	 * Its reply is not read; a successful reply only triggers loadQuestions.
	 */
	public void loadQuestionNum() {
		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("getEvaluationQuestionNum");
		// The keys are AppraisalSubject field names 4 and 8, matched by position with the time
		// limit and difficulty in the data.
		request.setPc(evaluation.getMappingName(4) + "," + evaluation.getMappingName(8));
		request.setData(evaluation.getTimeLimit() + "," + evaluation.getDifficulty());
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {
				loadQuestions();
			}
		});
	}

	/**
	 * Sends the same keys and values as loadQuestionNum and turns the JSON array reply into the
	 * question list.
	 */
	public void loadQuestions() {
		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("getEvaluationQuestions");
		request.setPc(evaluation.getMappingName(4) + "," + evaluation.getMappingName(8));
		request.setData(evaluation.getTimeLimit() + "," + evaluation.getDifficulty());
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {

				List retinfos = new ArrayList();
				try {
					JSONArray array = new JSONArray(response);
					// If an element fails to parse, the loop stops and the questions already added
					// are kept.
					for (int i = 0; i < array.length(); i++) {
						AppraisalSubject question = new AppraisalSubject();
						question.parseJSonObjecttoThis(array.getJSONObject(i));
						retinfos.add(question);
					}
				} catch (Exception e) {
					// an unreadable response leaves the list empty
				}

				// On success the whole test state is reset: the list, the count, the first page,
				// the first flipper child and question 1.
				if (retinfos.size() > 0) {
					questions = retinfos;

					totalCount = retinfos.size();

					showPage(1);
					viewFlipper.setDisplayedChild(0);

					// Integer division makes this true from 10 questions up: 12 questions give 12
					// / 5 = 2 and show the banner in place of the page indicator, and 9 give 1 and
					// do not.
					if (totalCount / 5 > 1) {
						comeonImg.setBackgroundResource(R.drawable.guobantishi);
						comeonImg.setVisibility(View.VISIBLE);
						pageLayout.setVisibility(View.GONE);
					}

					elementText.setText("1");
					subheadText.setText(totalCount + "");
				} else {
					ToastUtil.makeText(DoingAppraisalActivity.this, "启动测试遇到错误，请退出再尝试", 3).setGravity(48, 0, 0);
				}
			}
		});
	}

	/**
	 * Called once from nextQuestion on the last question. It turns every loaded question into a
	 * score record and then writes the whole request as a JSON string by hand.
	 */
	public void submitEvaluation(AppraisalSubject evaluation) {
		List answers = new ArrayList<>();
		for (int i = 0; i < questions.size(); i++) {
			AppraisalSubject question = (AppraisalSubject) questions.get(i);
			AppraisalScoreInfo record = new AppraisalScoreInfo();
			record.setScore(question.getSequence());
			record.setTotal(question.getDifficulty());
			record.setTimestamp(CacheHelper.getCurrentUserId());
			// a "no" answer is sent as 0, everything else as 1
			record.setRank(question.getSelected() == 2 ? 0 : 1);
			answers.add(record);
		}

		StringBuffer buffer = new StringBuffer();
		final AppraisalTestRecord report = new AppraisalTestRecord();
		// The report is built on this device, and this same object is passed to the result screen
		// on success.
		report.setStartTime((int) IdGenerator.generateId(AppSessionHolder.getSession()));
		report.setEndTime(CacheHelper.getCurrentUserId());
		report.setScore(evaluation.getDifficulty());
		report.setProgress(evaluation.getTimeLimit());
		report.setTestDate(new Date());

		// Gives "reusltList" four keys taken from report field names 1, 4, 3 and 6, with getScore
		// written for both 4 and 6; every value is appended without quotes.
		buffer.append("{");
		buffer.append("\"reusltList\":{");
		buffer.append("\"" + report.getMappingName(1) + "\":" + report.getStartTime() + ",");
		buffer.append("\"" + report.getMappingName(4) + "\":" + report.getScore() + ",");
		buffer.append("\"" + report.getMappingName(3) + "\":" + report.getProgress() + ",");
		buffer.append("\"" + report.getMappingName(6) + "\":" + report.getScore());
		buffer.append("},");
		buffer.append("\"results\":[");
		for (int i = 0; i < answers.size(); i++) {
			AppraisalScoreInfo record = (AppraisalScoreInfo) answers.get(i);
			buffer.append("{");
			buffer.append("\"" + record.getMappingName(2) + "\":" + CacheHelper.getCurrentUserId() + ",");
			buffer.append("\"" + record.getMappingName(3) + "\":" + record.getTotal() + ",");
			buffer.append("\"" + record.getMappingName(4) + "\":" + record.getScore() + ",");
			buffer.append("\"" + record.getMappingName(5) + "\":" + record.getRank());
			buffer.append("}");
			// Breaking before the comma on the last record leaves no trailing comma, so 3 records
			// give {..},{..},{..}; an empty list leaves "results":[].
			if (i == answers.size() - 1) {
				break;
			}
			buffer.append(",");
		}
		buffer.append("]").append("}");

		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("userSubmitEvaluation");
		request.setData(buffer.toString());
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			// Sets pendingSubmit again and clears both buttons, so tapping an answer on the last
			// question calls nextQuestion again and resends.
			public void onFault(int resultCode, String requestInfo, String message) {
				pendingSubmit = true;
				yesButton.setSelected(false);
				noButton.setSelected(false);
				Toast toast = ToastUtil.makeText(DoingAppraisalActivity.this, "提交失败，请重新选择答案提交", 3);
				toast.setGravity(48, 0, 0);
				toast.show();
			}

			// The successful reply is not read; the locally built report goes to
			// ResultAppraisalActivity and this screen closes.
			public void onResponse(String response, String requestInfo) {
				Intent intent = new Intent(DoingAppraisalActivity.this, ResultAppraisalActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("currentTestReport", report);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Refills the flipper with one view per question from the 1-based startIndex up to the end of
	 * that page.
	 */
	public void showPage(int startIndex) {
		LayoutInflater inflater = LayoutInflater.from(this);

		viewFlipper.removeAllViews();

		int endIndex;

		// With 25 questions, startIndex 11 gives endIndex 20, which is list indexes 10 to 19; with
		// 10 or fewer questions every question goes on one page.
		if (totalCount > pageSize) {
			endIndex = startIndex + pageSize - 1;
		} else {
			endIndex = totalCount;
		}

		// The size check cuts a short last page: with 25 questions, startIndex 21 gives endIndex
		// 30 but adds only indexes 20 to 24.
		for (int i = startIndex - 1; i < endIndex; i++) {
			if (i < questions.size()) {
				AppraisalSubject question = (AppraisalSubject) questions.get(i);
				View innerView = inflater.inflate(R.layout.appraisal_doing_content_layout, viewFlipper, false);

				AmsImageView questionImage = (AmsImageView) innerView.findViewById(R.id.doing_appraisal_content_image);
				questionImage.loadImage(question.getHint(), ImageSize.ImageSizeEnum.SourceImage);
				TextView questionText = (TextView) innerView.findViewById(R.id.doing_appraisal_content_text);
				questionText.setText(question.getQuestion());
				viewFlipper.addView(innerView);

			}
		}
	}

	/**
	 * Swipe left moves forward and swipe right moves back. The method returns false in every case.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Pairs with onDown: the flipper is clickable only while a gesture is in progress.
		viewFlipper.setClickable(false);
		// A forward swipe replays the stored answer only on questions up to maxAnswered. After
		// answering 1 to 4, maxAnswered is 4, so on question 5 the swipe only shows the prompt
		// toast.
		if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {

			int element = Integer.parseInt(elementText.getText().toString());

			// Moving forward by fling re-applies the stored answer through nextQuestion.
			if (element <= maxAnswered) {
				AppraisalSubject question = (AppraisalSubject) questions.get(element - 1);
				nextQuestion(question.getSelected());
			} else if (element - 1 == maxAnswered) {
				ToastUtil.makeText(this, "当前问题还没有作答，请选择！", 3).setGravity(48, 0, 0);
			}

		} else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
			// previousQuestion does nothing to the page on question 1.
			previousQuestion();
		}

		return false;
	}

	/**
	 * Moves from the question shown to the next one and records answer on the question being left.
	 * On the last question it stores the answer and submits once instead.
	 */
	private void nextQuestion(int answer) {
		int element = Integer.parseInt(elementText.getText().toString());

		AppraisalSubject question = (AppraisalSubject) questions.get(element - 1);

		// Both banner checks use the number about to be shown: with 20 questions the first banner
		// appears at 10 and the second at (20 / 5) * 4 = 16; every other step shows the page
		// indicator.
		if (element < totalCount) {
			if (element + 1 == totalCount / 2) {
				comeonImg.setBackgroundResource(R.drawable.guobantishi);
				comeonImg.setVisibility(View.VISIBLE);
				pageLayout.setVisibility(View.GONE);
			} else if (element + 1 == (totalCount / 5) * 4) {
				comeonImg.setBackgroundResource(R.drawable.duobantishi);
				comeonImg.setVisibility(View.VISIBLE);
				pageLayout.setVisibility(View.GONE);
			} else {
				comeonImg.setVisibility(View.GONE);
				pageLayout.setVisibility(View.VISIBLE);
			}

			// Questions 11, 21 and so on begin a new page, so the flipper is rebuilt from that
			// number and reset to child 0; otherwise it just moves to the next child.
			if ((element + 1) % pageSize == 1) {

				showPage(element + 1);
				viewFlipper.setDisplayedChild(0);
			} else {

				viewFlipper.showNext();
			}
			elementText.setText((element + 1) + "");
			subheadText.setText(totalCount + "");

			// The first time a question is answered, maxAnswered moves up to it and both buttons
			// clear, because the question now shown has no answer yet.
			if (element > maxAnswered) {
				maxAnswered = element;

				yesButton.setSelected(false);
				noButton.setSelected(false);

				question.setSelected(answer);
			} else {

				question.setSelected(answer);

				// element is the 1-based current number, so list index element is the next
				// question; its stored answer sets the buttons.
				question = (AppraisalSubject) questions.get(element - 1 + 1);

				if (question.getSelected() == 1) {
					yesButton.setSelected(true);
					noButton.setSelected(false);
				} else if (question.getSelected() == 2) {
					yesButton.setSelected(false);
					noButton.setSelected(true);
				} else {

					yesButton.setSelected(false);
					noButton.setSelected(false);
				}
			}
		} else {
			// The flag keeps a repeated answer on the last question from sending the evaluation
			// twice while a submit is in progress.
			question.setSelected(answer);
			if (pendingSubmit) {
				pendingSubmit = false;
				submitEvaluation(evaluation);
			}
		}
	}

	/**
	 * Mirrors nextQuestion in the other direction, and uses element - 1 for both banner checks.
	 */
	private void previousQuestion() {

		int element = Integer.parseInt(elementText.getText().toString());
		if (element - 1 == totalCount / 2) {
			comeonImg.setBackgroundResource(R.drawable.guobantishi);
			comeonImg.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.GONE);
		} else if (element - 1 == (totalCount / 5) * 4) {
			comeonImg.setBackgroundResource(R.drawable.duobantishi);
			comeonImg.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.GONE);
		} else {
			comeonImg.setVisibility(View.GONE);
			pageLayout.setVisibility(View.VISIBLE);
		}

		// Leaving question 11, 21 and so on rebuilds the previous page: 11 gives showPage(1), and
		// the last child, index 9, is shown.
		if (element != 1 && (element - 1) % pageSize == 0) {

			showPage(element - pageSize);
			elementText.setText((element - 1) + "");
			viewFlipper.setDisplayedChild(pageSize - 1);
			subheadText.setText(totalCount + "");
		} else if (element > 1) {
			// The plain case only steps back one child; question 1 changes nothing except the
			// banner.
			elementText.setText((element - 1) + "");
			viewFlipper.showPrevious();
			subheadText.setText(totalCount + "");
		}

		// The buttons show the previous question's stored answer; if it is neither 1 nor 2, they
		// keep their current state.
		if (element > 1) {
			AppraisalSubject question = (AppraisalSubject) questions.get(element - 1 - 1);
			if (question.getSelected() == 1) {
				yesButton.setSelected(true);
				noButton.setSelected(false);
			} else if (question.getSelected() == 2) {
				yesButton.setSelected(false);
				noButton.setSelected(true);
			}
		}
	}

	/**
	 * onTouch returns false for the down event, so making the flipper clickable lets its own
	 * onTouchEvent accept the gesture; the following moves then keep reaching the detector and
	 * onFling can fire.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		viewFlipper.setClickable(true);
		return false;
	}

	/**
	 * This callback and the ones below it are part of OnGestureListener and take no action.
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returns the detector's result, which tells the flipper whether this listener consumed the
	 * event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
