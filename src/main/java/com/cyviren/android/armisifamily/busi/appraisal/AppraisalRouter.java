/*
 * Central lookup for the appraisal screens of three test kinds. The enums name the test types, the
 * navigation keys and the answer scores; activityFor maps a navigation key to the activity class
 * to put in an Intent, and findByName picks an answer type out of a list by its type name. Every
 * member is static, so callers use it without an instance and no state is shared.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import java.util.List;

public class AppraisalRouter {

	/**
	 * 评测类型
	 */
	public static enum TestType {
		PARENT(1),
		MULTINTELLIGENCE(2),
		EQ(3);
		
		private int value;
		private TestType(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}
	
	/**
	 * Six keys per test type, in the same order for each; activityFor resolves them to screens,
	 * except PARENT_REPORTER_TO_DETAIL, which yields null.
	 */
	public static enum RouteKey {
		PARENT_TO_ENTER,
		PARENT_TO_DOING,
		PARENT_TO_INTRO,
		PARENT_TO_REPORTER,
		PARENT_REPORTER_TO_DETAIL,
		PARENT_TO_HISTORY,
		
		MULTINTELLIGENCE_TO_ENTER,
		MULTINTELLIGENCE_TO_DOING,
		MULTINTELLIGENCE_TO_INTRO,
		MULTINTELLIGENCE_TO_REPORTER,
		MULTINTELLIGENCE_REPORTER_TO_DETAIL,
		MULTINTELLIGENCE_TO_HISTORY,
		
		EQ_TO_ENTER,
		EQ_TO_DOING,
		EQ_TO_INTRO,		
		EQ_TO_REPORTER,
		EQ_REPORTER_TO_DETAIL,
		EQ_TO_HISTORY
	}
	
	public static enum AnswerOption {
		/**
		 * Scores run from 5 for YES down to 1 for NO, with NONE as 0, so score order does not
		 * follow declaration order; read value or getValue, not ordinal().
		 */
		NONE(0),YES(5),MIN_YES(4),NOT_SUER(3),MIN_NO(2),NO(1);

		public int value;
		private AnswerOption(int value){
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		
	}
	
	/**
	 * A switch over the key: each listed case yields its activity class, and anything else falls
	 * to default and returns null, so callers must check for null before building an Intent. A
	 * null key throws NullPointerException at the switch.
	 */
	public static Class activityFor(RouteKey routeKey){
		Class acivityClass = null;
		switch (routeKey) {
		case PARENT_TO_ENTER:
			acivityClass = AppraisalParentEnterActivity.class;
			break;
		case PARENT_TO_DOING:
			acivityClass = AppraisalParentDoingActivity.class;
			break;
		case PARENT_TO_INTRO:
			acivityClass = AppraisalParentIntroActivity.class;
			break;
		case PARENT_TO_REPORTER:
			acivityClass = AppraisalParentReportActivity.class;
			break;
		case PARENT_TO_HISTORY:
			acivityClass = AppraisalParentHistoryActivity.class;
			break;
			
		case MULTINTELLIGENCE_TO_ENTER:
			acivityClass = AppraisalMultIntelligenceEnterActivity.class;
			break;
		case MULTINTELLIGENCE_TO_DOING:
			acivityClass = AppraisalMultIntelligenceDoingActivity.class;
			break;
		case MULTINTELLIGENCE_TO_INTRO:
			acivityClass = AppraisalMultIntelligenceIntroActivity.class;
			break;
		case MULTINTELLIGENCE_TO_REPORTER:
			acivityClass = AppraisalMultIntelligenceReportActivity.class;
			break;
		case MULTINTELLIGENCE_REPORTER_TO_DETAIL:
			acivityClass = AppraisalMultIntelligenceReportDetailActivity.class;
			break;
		case MULTINTELLIGENCE_TO_HISTORY:
			acivityClass = AppraisalMultIntelligenceHistoryActivity.class;
			break;
		case EQ_TO_ENTER:
			acivityClass = AppraisalEqEnterActivity.class;
			break;
		case EQ_TO_DOING:
			acivityClass = AppraisalEqDoingActivity.class;
			break;
		case EQ_TO_INTRO:
			acivityClass = AppraisalEqIntroActivity.class;
			break;
		case EQ_TO_REPORTER:
			acivityClass = AppraisalEqReportActivity.class;
			break;
		case EQ_REPORTER_TO_DETAIL:
			acivityClass = AppraisalEqReportDetailActivity.class;
			break;
		case EQ_TO_HISTORY:
			acivityClass = AppraisalEqHistoryActivity.class;
			break;
		default:
			// PARENT_REPORTER_TO_DETAIL has no activity
			break;
		}
		return acivityClass;
	}
	
	/**
	 * Linear scan that returns the first element whose type name equals questionType, so with
	 * duplicates the earliest wins. Null names are skipped, and an empty list, a null questionType
	 * or no match gives null.
	 */
	public static AnswerType findByName(List<AnswerType> answerTypes, String questionType){
		AnswerType questionAnswerType = null;
		for (int i = 0; i < answerTypes.size(); i++) {
			AnswerType answer_type = answerTypes.get(i);
			String typeName = answer_type.getTypeName();
			if(typeName != null && typeName.equals(questionType)){
				questionAnswerType = answerTypes.get(i);
				break;
			}
		}
		return questionAnswerType;
	}
	
}
