/*
 * Maps result names to the numeric codes passed through callbacks, running from 10000 to 10012 in
 * steps of one; RequestHelper passes REQUEST_ERROR's code when a request fails at once.
 */
package com.cyviren.android.armisifamily.callback;

public class ResponseCodes {
  public enum ResultCode {
    /**
     * 未知错误
     */
    UNKNOWN(10000),

    /**
     * 操作成功。
     */
    DO_SUCCESS(10001),

    /**
     * 操作失败。
     */
    DO_FAIL(10002),
    /**
     * 用户已存在。
     */
    USER_EXISTS(10003),
    /**
     * 用户不存在。
     */
    USER_DOES_NOT_EXISTS(10004),
    /**
     * 参数不正确。
     */
    INVALID_ARGUMENT(10005),
    /**
     * 应用异常。
     */
    CYVIREN_APP_EXCEPTION(10006),
    /**
     * 请求方法没找到。
     */
    COMMAND_NOT_FOUND(10007),
    /**
     * 请求参数不正确。
     */
    INVALID_REQUEST_PARAMETERS(10008),

    /**
     * 重复数据。
     */
    DUPLICATE_DATA(10009),

    /**
     * 数据不存在。
     */
    DATA_DOES_NOT_EXISTS(10010),
    /**
     * 请求处理错误
     */
    REQUEST_ERROR(10011),

    /**
     * 接收到数据。
     */
    RECEIVED_DATA(10012);

    private int code;

    private ResultCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * Gives a readable form for logs, such as "[name:REQUEST_ERROR, value:10011]"; callers wanting
     * the bare number use getCode instead.
     */
    public String toString() {
      return "[name:"+this.name()+", value:"+this.code + "]";
    }
  }

}
