/*
 * Wraps each server endpoint the app calls as one static method. Each method fills a fresh
 * parameter map, sends it through the single HTTP client held by App, and wraps the parsed JSON
 * body of the reply in a new JSONResult. Calls that carry files use upload; the rest use post. A
 * static initializer gives that shared client its default headers the first time the class is
 * used, so every later request carries them. Many methods read the signed-in user's sid from
 * App.getCurrentUser(), so they must run only after a current user with a witkey is set.
 * IOException and HttpException are never caught here and always reach the caller.
 */
package com.alvatia.jianzhiaw.api;

import android.util.Log;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.http.HttpResponse;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state and is never instantiated by the code shown; everything it shares lives
 * in App's HTTP client and App's current user.
 */
public class ServerApi {

    static {
        // The static block runs once, when the class is first initialized, so the header map is in
        // place before any method below can send a request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api-version", "v1");

        // The map is a local handed to the client and not kept or changed here afterwards;
        // requests made later through App.getHttpClient() go out after this has run.
        App.getHttpClient().setDefaultHeaders(params);
    }

    /**
     * 系统自动登录
     *
     * @param token
     * @return
     */
    public static JSONResult tokenLogin(String token, Integer type)
            throws IOException, HttpException {
        // type is put into the map as given, so a null Integer is still stored under the key; what
        // the client sends for a null value is up to the client.
        String url = "https://api-host.example//api/tokenLogin";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("type", type);

        // The method returns only after post hands back a response; network and HTTP failures
        // leave here as IOException or HttpException.
        HttpResponse response = App.getHttpClient().post(url, params);

        // A new JSONResult is built on every call from the parsed body; nothing is cached between
        // calls, so repeating a call repeats the request.
        return new JSONResult(response.asJSONObject());
    }

    /**
     * 系统用户登录
     *
     * @param userName
     * @param pwd
     * @return
     */
    public static JSONResult userLogin(String userName, String pwd, Integer type)
            throws IOException, HttpException {
        // Sends the user name and password as plain form values, where tokenLogin sends a token
        // instead; both pass the caller's type unchanged.
        String url = "https://api-host.example//api/userLogin";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", userName);
        params.put("pwd", pwd);
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 发送注册验证码
     *
     * @param mobile
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult sendRegisterCode(String mobile) throws IOException, HttpException {
        String url = "https://api-host.example//api/userRegistCode";

        Map<String, Object> params = new HashMap<String, Object>();
        // type is fixed to Constants.clientType here, while register lets the caller choose type,
        // so the two can differ if a caller passes another value.
        params.put("type", Constants.clientType);
        params.put("mobile", mobile);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 系统用户注册
     *
     * @param mobile
     * @param pwd
     * @param captcha
     * @param type
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult register(String mobile, String pwd, String captcha, Integer type) throws IOException, HttpException {
        // The captcha is expected to come from an earlier sendRegisterCode call for the same
        // mobile; nothing here links the two calls or enforces that order.
        String url = "https://api-host.example//api/userRegistReg";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        params.put("captcha", captcha);
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 发送找回密码验证码
     *
     * @param account
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult sendRetrieveCode(String account) throws IOException, HttpException {
        // Only the account is sent; the later resetPassword call takes the same account together
        // with a captcha and the new password.
        String url = "https://api-host.example//api/userRetrieveCode";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 修改邮箱或手机号密码
     *
     * @param account
     * @param newPassword
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult resetPassword(String account, String newPassword, String captcha) throws IOException, HttpException {
        // account, newPassword and captcha are all put even when null; no checking of them happens
        // before the request.
        String url = "https://api-host.example//api/userRetrieveReset";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);
        params.put("newPassword", newPassword);
        params.put("captcha", captcha);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 保存用户的资料
     *
     * @param cname
     * @param sex
     * @param birthday
     * @param height
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult savePluralistProfile(String cname, Integer sex, Long birthday, Integer height) throws IOException, HttpException {
        // Shares the pluralist/save endpoint with setJobNotifySwitch and savePluralistDetails;
        // this variant sends just the four basic fields and no sid.
        String url = "https://api-host.example//api/pluralist/save";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cname", cname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("height", height);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 查询用户详细信息
     *
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findOwnPluralist() throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/findOnePluralistAndAttachment";

        Map<String, Object> params = new HashMap<String, Object>();
        // Needs a signed-in user with a witkey; if getCurrentUser() or getWitkey() returns null,
        // the chain throws NullPointerException before any request is made.
        params.put("sid", App.getCurrentUser().getWitkey().getSid());

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 按等级查询数据
     *
     * @param grade
     * @param showAll
     * @return
     */
    public static JSONResult findJobPluralistByGrade(int grade, boolean showAll, int page) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/findJobPluralistByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        // The same current-user chain as findOwnPluralist, so the same signed-in precondition
        // applies to this paged list.
        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        params.put("page", page);
        // Page size always comes from Constants.limit, as in the other paged lists that read the
        // current user's sid.
        params.put("size", Constants.limit);
        // When showAll is true the grade key is left out, so grade is ignored: grade 3 with
        // showAll false sends grade=3, while grade 3 with showAll true sends only pluralistSid,
        // page and size.
        if (!showAll) {
            params.put("grade", grade);
        }

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult setJobNotifySwitch(boolean on) throws IOException, HttpException {
        // Posts to the same save endpoint as the profile methods, but with only sid and the
        // switch, so no profile field is part of this request.
        String url = "https://api-host.example//api/pluralist/save";
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("sid", App.getCurrentUser().getWitkey().getSid());
        // The boolean becomes an integer flag: true sends jobNotifySwitch=1 and false sends 0.
        if (on)
            params.put("jobNotifySwitch", 1);
        else
            params.put("jobNotifySwitch", 0);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 添加意见
     */
    public static JSONResult saveFeedback(Long sourceSid, String content, String telephone) throws IOException, HttpException {
        String url = "https://api-host.example//api/feedback/save";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceSid", sourceSid);
        // type again comes from Constants.clientType; sourceSid and telephone are put even when
        // null.
        params.put("type", Constants.clientType);
        params.put("content", content);
        params.put("telephone", telephone);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findInviteCodes() throws IOException, HttpException {
        String url = "https://api-host.example//api/inviteCode/findByParameters";

        Map<String, Object> params = new HashMap<String, Object>();
        // type is a fixed 2 for this query, and sourceSid is the current witkey's sid, so this
        // needs a signed-in user.
        params.put("type", 2);
        params.put("sourceSid", App.getCurrentUser().getWitkey().getSid());

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * findnewjob
     */
    public static JSONResult findNewJobs(Long citysid) throws IOException, HttpException {
        String url = "https://api-host.example//api/job/findNewJob";

        Map<String, Object> params = new HashMap<String, Object>();
        // The argument citysid is sent under the key citySid; the Java name does not affect the
        // request, the map key does.
        params.put("citySid", citysid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 查询收藏列表
     *
     * @param page
     * @return
     */
    public static JSONResult findFavoriteJobs(int page) throws IOException, HttpException {
        String url = "https://api-host.example//api/favoriteJob/findByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        // Reads the current witkey's sid, so this needs a signed-in user; page is passed through
        // unchanged.
        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        params.put("page", page);
        params.put("size", Constants.limit);
        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 删除收藏工作
     *
     * @param sids
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult deleteFavoriteJobs(String sids) throws IOException, HttpException {
        String url = "https://api-host.example//api/favoriteJob/delete";

        Map<String, Object> params = new HashMap<String, Object>();
        // sids is one string sent as-is; any joining of several sids into it is left to the
        // caller.
        params.put("sids", sids);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 查询浏览历史
     *
     * @param page
     * @return
     */
    public static JSONResult findViewHistory(int page) throws IOException, HttpException {
        String url = "https://api-host.example//api/viewHistory/findByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        // Same shape as findFavoriteJobs: current user's sid, the caller's page and
        // Constants.limit as size.
        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        params.put("page", page);
        params.put("size", Constants.limit);
        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }


    /**
     * @param status
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findJobsByPluralistStatus(String status, int page) throws IOException, HttpException {
        // Shares the findJobByJobPluralist endpoint with findJobsByStatusAndTime but never sends a
        // timeFlag key.
        String url = "https://api-host.example//api/job/findJobByJobPluralist";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        params.put("status", status);
        params.put("page", page);
        params.put("size", Constants.limit);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /***
     * timeFlag 为 4 时不按时间过滤
     *
     * @param status
     * @param timeFlag
     * @return
     */
    public static JSONResult findJobsByStatusAndTime(String status, int timeFlag, int page) throws IOException, HttpException {
        String url = "https://api-host.example//api/job/findJobByJobPluralist";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        params.put("status", status);
        params.put("page", page);
        params.put("size", Constants.limit);


        // A timeFlag of 4 leaves the key out, so no time filter is sent; any other value, for
        // example 1, goes out as timeFlag=1.
        if (timeFlag != 4)
            params.put("timeFlag", timeFlag);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult reportJob(Job job, String details, int reportType, String cname, String telephone) throws IOException, HttpException {
        String url = "https://api-host.example//api/report/save";

        Map<String, Object> params = new HashMap<String, Object>();

        // job and job.getHirer() must both be non-null; the hirer's sid is sent as defendant and
        // the current witkey's sid as complainant.
        params.put("jobSid", job.getSid());
        params.put("complainant", App.getCurrentUser().getWitkey().getSid());
        params.put("defendant", job.getHirer().getSid());
        // type is a fixed 2 for every report sent from this method; reportType is the caller's
        // separate value.
        params.put("type", 2);
        params.put("details", details);
        params.put("cname", cname);
        params.put("telephone", telephone);
        params.put("reportType", reportType);

        // The debug log repeats the values being sent; the string is built on every call, before
        // the request goes out.
        Log.d("report", "jogsid =" + job.getSid() + "details=" + details + "complainant=" + App.getCurrentUser().getWitkey().getSid() + "defendant=" + job.getHirer().getSid() + "cname=" + cname + "telephone=" + telephone + "reportType" + reportType);
        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 通过申诉sid查询申诉信息
     *
     * @param sid
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findReportBySid(Long sid) throws IOException, HttpException {
        String url = "https://api-host.example//api/report/findBySid";

        Map<String, Object> params = new HashMap<String, Object>();

        // Looks up one report by the sid passed in; a null sid is still put into the map.
        params.put("sid", sid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }


    public static JSONResult findJobPluralistBySid(Long sid) throws IOException,
            HttpException {
        String url = "https://api-host.example//api/jobPluralist/findOneJobPluralist";

        Map<String, Object> params = new HashMap<String, Object>();
        // Fetches one job-pluralist record by sid; the current user is not read here.
        params.put("sid", sid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 查看匹配该用户的job
     *
     * @param page
     * @param sid
     * @param cityId
     * @return
     */
    public static JSONResult findMatchJobs(Integer page, Long sid, Long cityId) throws IOException, HttpException {
        String url = "https://api-host.example//api/job/findMatchJobByPluralistSid";
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike the other list calls, the user sid is an argument here rather than read from App,
        // and cityId goes out under the key city.
        params.put("page", page);
        params.put("size", Constants.limit);
        params.put("sid", sid);
        params.put("city", cityId);
        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 通过条件查询匹配任务
     *
     * @param page
     * @param size
     * @param area
     * @param order
     * @param sort
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findJobsByParameters(Integer page,
                                                  Integer size, Long area, Integer jobType, String order, String sort)
            throws IOException, HttpException {
        String url = "https://api-host.example//api/job/findJobByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("page", page);
        params.put("size", size);
        // sort is always put, even when null, while area, jobType and order are added only when
        // NullUtils.isNotNull accepts them; for example area null and jobType 5 sends page, size,
        // sort and jobType=5 with no area key.
        params.put("sort", sort);

        if (NullUtils.isNotNull(area)) {
            params.put("area", area);
        }

        if (NullUtils.isNotNull(jobType)) {
            params.put("jobType", jobType);
        }

        if (NullUtils.isNotNull(order)) {
            params.put("order", order);
        }

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 通过雇主sid查询任务
     *
     * @param page
     * @param size
     * @param sid
     * @param hirerSid
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findJobsByHirer(Integer page,
                                             Integer size, Long sid, Long hirerSid) throws IOException, HttpException {
        // Same endpoint as findJobsByParameters, but sid and hirerSid are always sent and no sort,
        // area, jobType or order keys are added.
        String url = "https://api-host.example//api/job/findJobByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("page", page);
        params.put("size", size);
        params.put("sid", sid);
        params.put("hirerSid", hirerSid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findAreas(Long region, Integer areaType)
            throws IOException, HttpException {
        String url = "https://api-host.example//api/area/findArea";

        Map<String, Object> params = new HashMap<String, Object>();
        // region goes out as parentId and areaType as status, so the caller's names do not match
        // the keys in the request.
        params.put("parentId", region);
        params.put("status", areaType);
        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findAreasByStatusAndType(Integer status, Integer type)
            throws IOException, HttpException {
        // Same endpoint as findAreas, but sends status and type and no parentId.
        String url = "https://api-host.example//api/area/findArea";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findAreaByCname(String cname, Integer type)
            throws IOException, HttpException {
        String url = "https://api-host.example//api/area/findByCname";

        Map<String, Object> params = new HashMap<String, Object>();
        // Looks an area up by its cname together with a type; both are put even when null.
        params.put("cname", cname);
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * 根据类型查询参数表
     *
     * @param type
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findParametersByType(String type)
            throws IOException, HttpException {
        String url = "https://api-host.example//api/parameter/findParameterByType";

        Map<String, Object> params = new HashMap<String, Object>();
        // findDiplomaParameters is this same request with one fixed type string.
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findJobAndHirer(Long sid)
            throws IOException, HttpException {
        String url = "https://api-host.example//api/job/findOneJobAndHirer";

        Map<String, Object> params = new HashMap<String, Object>();
        // One job is fetched by its sid through the findOneJobAndHirer endpoint.
        params.put("sid", sid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findJobPluralistByScore(int page, int score) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/findJobPluralistByScore";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pluralistSid", App.getCurrentUser().getWitkey().getSid());
        // score goes out under the key hirerScore, beside the current witkey's sid and the usual
        // Constants.limit page size.
        params.put("hirerScore", score);
        params.put("size", Constants.limit);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult validateJobPluralist(Long jobSid,
                                                  Long pluralistSid) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/validate";

        Map<String, Object> params = new HashMap<String, Object>();
        // Sends the same job and pluralist pair that saveJobPluralist takes, without a status.
        params.put("jobSid", jobSid);
        params.put("pluralistSid", pluralistSid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult saveJobPluralist(Long jobSid, Long pluralistSid, Integer status) throws IOException,
            HttpException {
        String url = "https://api-host.example//api/jobPluralist/save";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jobSid", jobSid);
        params.put("pluralistSid", pluralistSid);
        // status is sent as given; null is still put into the map.
        params.put("status", status);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * @param page
     * @param size
     * @param sendee
     * @param sendeeType
     * @param clientType
     * @param msgType
     * @param order
     * @param sort
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult findMessages(Integer page, Integer size,
                                          Long sendee, Integer sendeeType,
                                          Integer clientType, Integer msgType,
                                          String order, String sort) throws IOException,
            HttpException {
        String url = "https://api-host.example//api/messageReciver/findByParameters";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("size", size);
        params.put("sendee", sendee);
        params.put("sendeeType", sendeeType);
        params.put("clientType", clientType);
        params.put("msgType", msgType);
        // sort and the sendee, client and message-type filters are always put, even when null;
        // only order is optional.
        params.put("sort", sort);

        if (NullUtils.isNotNull(order))
            params.put("order", order);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /**
     * @param hirerComment
     * @param hirerScore
     * @param witkeyJobs
     * @param hirerReal
     * @param environment
     * @param paySpeed
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult rateHirer(String hirerComment, Integer hirerScore,
                                       WitkeyJobs witkeyJobs, Integer hirerReal, Integer environment,
                                       Integer paySpeed) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/updateHirer";

        Map<String, Object> params = new HashMap<String, Object>();
        // witkeyJobs must carry a job and a hirer; both sids are read from it, so a null in either
        // throws NullPointerException before the request.
        params.put("jobSid", witkeyJobs.getJob().getSid());
        params.put("hirerSid", witkeyJobs.getHirer().getSid());
        params.put("hirerScore", hirerScore);
        params.put("hirerComment", hirerComment);
        params.put("hirerReal", hirerReal);
        params.put("environment", environment);
        params.put("paySpeed", paySpeed);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    /***
     * @param oldPassword
     * @param newPassword
     * @return
     * @throws java.io.IOException
     * @throws com.rentalia.android.base.exception.HttpException
     */
    public static JSONResult changePassword(String oldPassword, String newPassword) throws IOException, HttpException {
        String url = "https://api-host.example//api/userSecurityModify";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Sends the old and new password with type from Constants.clientType; no local check
        // compares them.
        params.put("type", Constants.clientType);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult saveFavoriteJob(Long jobSid) throws IOException, HttpException {
        String url = "https://api-host.example//api/favoriteJob/favoriteJobSave";

        Map<String, Object> params = new HashMap<String, Object>();
        // The job sid is sent under the key sid, not jobSid, and no user sid is added.
        params.put("sid", jobSid);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult quitJob(Long jobSid, Integer quitType,
                                     String reason) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/updateJobPluralistAndJobSignUpStatus";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jobSid", jobSid);
        params.put("quitType", quitType);
        // reason is sent under the key quitReason, next to the caller's quitType.
        params.put("quitReason", reason);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findRecentMessages() throws IOException, HttpException {
        String url = "https://api-host.example//api/messageReciver/findRecent";

        // Uses the post overload without a parameter map, so only the client's default headers go
        // with this request.
        HttpResponse response = App.getHttpClient().post(url);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult findAdvertisements(Integer type) throws IOException, HttpException {
        String url = "https://api-host.example//api/advertisement/advertisementNew";

        Map<String, Object> params = new HashMap<String, Object>();
        // Only the caller's type is sent to pick which advertisements are returned.
        params.put("type", type);

        HttpResponse response = App.getHttpClient().post(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult uploadAvatar(String filePath) throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/uploadAvatar";

        Map<String, Object> params = new HashMap<String, Object>();

        // new File only wraps the path and does not check that the file exists, so a bad path
        // first shows up inside upload.
        File file = new File(filePath);

        params.put("avatar", file);

        // upload is used instead of post because the map holds a File value.
        HttpResponse response = App.getHttpClient().upload(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult savePluralistDetails(String cname, Integer sex, Long birthday, Integer height, String address, String school, String expectJob, String expectArea, Integer hasCert, String introduce, Integer educationalBg) throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/save";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cname", cname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("height", height);
        params.put("address", address);
        params.put("school", school);
        params.put("expectJob", expectJob);
        params.put("expectArea", expectArea);
        // hasCert goes out as healthCertificate and educationalBg as diploma; these Java parameter
        // names differ from the keys in the request.
        params.put("healthCertificate", hasCert);
        params.put("introduce", introduce);
        params.put("diploma", educationalBg);

        // The log records only whether expectJob is null, not its value.
        Log.d("label", expectJob == null ? "null" : "notNull");

        HttpResponse response = App.getHttpClient().post(url, params);


        return new JSONResult(response.asJSONObject());
    }


    public static JSONResult deleteItem(Long itemSid) throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/uploadItem";

        Map<String, Object> params = new HashMap<String, Object>();

        // Sends only the item sid, and sends it through upload to the same endpoint that
        // uploadItems uses.
        params.put("sid", itemSid);

        HttpResponse response = App.getHttpClient().upload(url, params);

        return new JSONResult(response.asJSONObject());
    }


    public static JSONResult updateWorkDate(Long pluralistSid, Long startDate, Long finishDate) throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/updateWorkDate";

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("sid", pluralistSid);
        // startDate and finishDate are passed through as the caller's Long values with no
        // conversion here.
        params.put("startDate", startDate);
        params.put("finishDate", finishDate);

        HttpResponse response = App.getHttpClient().post(url, params);
        return new JSONResult(response.asJSONObject());

    }

    public static JSONResult findHirerWithJobPluralists(Long hirerSid) throws IOException, HttpException {
        String url = "https://api-host.example//api/hirer/findOneHirerAndJobPluralistList";

        Map<String, Object> params = new HashMap<String, Object>();

        // The hirer sid goes out under the key sid for the findOneHirerAndJobPluralistList
        // endpoint.
        params.put("sid", hirerSid);

        HttpResponse response = App.getHttpClient().post(url, params);
        return new JSONResult(response.asJSONObject());

    }

    public static JSONResult findJobPluralistsByHirer(Long hirerSid, Integer grade) throws IOException, HttpException {
        String url = "https://api-host.example//api/jobPluralist/findJobPluralistByParameters";

        Map<String, Object> params = new HashMap<String, Object>();

        // grade is unboxed with intValue(), so a null grade throws NullPointerException; any value
        // other than -2, such as 1, goes out as grade=1, and no page key is sent, unlike the other
        // list calls.
        params.put("hirerSid", hirerSid);
        params.put("size", Constants.limit);
        // -2 means no grade filter
        if (grade.intValue() != -2)

            params.put("grade", grade);

        HttpResponse response = App.getHttpClient().post(url, params);
        return new JSONResult(response.asJSONObject());

    }

    public static JSONResult findDiplomaParameters() throws IOException, HttpException {
        String url = "https://api-host.example//api/parameter/findParameterByType";

        Map<String, Object> params = new HashMap<String, Object>();

        // Same request as findParametersByType with this fixed type string.
        params.put("type", "pluralist-diploma");

        HttpResponse response = App.getHttpClient().post(url, params);
        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult updateMessageStatus(Long sid) throws IOException, HttpException {
        String url = "https://api-host.example//api/messageReciver/updateStatus";

        Map<String, Object> params = new HashMap<String, Object>();

        // Sends only the message sid; the status value to set is not part of the map.
        params.put("sid", sid);

        HttpResponse response = App.getHttpClient().post(url, params);
        return new JSONResult(response.asJSONObject());
    }
    public static JSONResult uploadItems(List<File> files) throws IOException, HttpException {
        String url = "https://api-host.example//api/pluralist/uploadItem";

        Map<String, Object> params = new HashMap<String, Object>();

        // The whole list is stored under one key, files; how a list value is encoded into the
        // upload is left to the client's upload method.
        params.put("files", files);

        HttpResponse response = App.getHttpClient().upload(url, params);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult getConfigMap() throws IOException, HttpException {
        String url = "https://api-host.example//api/getConfigMap";

        // A null map is passed, so only the default headers go with the request.
        HttpResponse response = App.getHttpClient().post(url, null);

        return new JSONResult(response.asJSONObject());
    }

    public static JSONResult logout() throws IOException, HttpException {
        String url = "https://api-host.example//api/logout";

        // Also passes a null map; nothing here clears App's current user, so any local sign-out
        // state is left to the caller.
        HttpResponse response = App.getHttpClient().post(url, null);

        return new JSONResult(response.asJSONObject());
    }
}
