/*
 * Gathers the user-account, collection, feedback and contact endpoints as nested RpcCallBase
 * requests. Each call method fills a RequestParams, or attaches a file for the avatar upload, and
 * passes the params, a path, an HTTP method and the request object itself to RpcCall.invoke. Every
 * password field is replaced by its MD5.getMD5 digest before it is sent. Requests that return data
 * parse the body from getReturnContent with ResponseUtils. Several of them return null when that
 * content is null and log the raw body at debug level. The Void requests always return null from
 * getResult.
 */
package com.sysania.haidai.sample.data.repository.user;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.CustomerContactsEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.entity.VerifyCodeEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.utils.MD5;

import java.io.File;
import java.util.List;

public class IUserService {

    /**
     * Log tag used by the nested classes' Log.d calls; they can read it because they are static
     * members of this class.
     */
    private static final String TAG = "IUserService";

    public static class Login extends RpcCallBase<UserEntity> {

        @Override
        public UserEntity getResult() {
            RpcResponse content = getReturnContent();

            // Returns null instead of parsing when no response content is held; GetUser and
            // UploadAvatar read the content without this check.
            if(content == null) return null;

            // Writes the raw body to the debug log before it is parsed.
            Log.d(TAG, "bizContent: " + content.getBizContent());

            return ResponseUtils.getItem(content.getBizContent(), UserEntity.class);
        }

        public boolean call(String _mobile, String _pwd) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            // The password is sent as the digest from MD5.getMD5. Register, ResetPwd and UpdatePwd
            // hash each of their password fields the same way.
            requestParams.put("pwd", MD5.getMD5(_pwd));

            return RpcCall.invoke(requestParams, "user/login", Method.POST, this);
        }
    }

    /**
     * Registers a mobile number with a password, its confirmation and a verify code, and reads
     * back a UserEntity.
     */
    public static class Register extends RpcCallBase<UserEntity> {

        @Override
        public UserEntity getResult() {
            RpcResponse content = getReturnContent();

            if(content == null) return null;

            return ResponseUtils.getItem(content.getBizContent(), UserEntity.class);
        }

        public boolean call(String _mobile, String _pwd, String _confirmPwd, String _verifyCode) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            requestParams.put("pwd", MD5.getMD5(_pwd));
            // Both the password and its confirmation are hashed, so only digests reach the server
            // for comparison.
            requestParams.put("confirm_pwd", MD5.getMD5(_confirmPwd));
            requestParams.put("verify_code", _verifyCode);

            return RpcCall.invoke(requestParams, "user/reg", Method.POST, this);
        }
    }

    /**
     * Posts a new mobile number with its verify code; getResult always returns null.
     */
    public static class ChangePhone extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _mobile, String _verifyCode) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            requestParams.put("verify_code", _verifyCode);

            return RpcCall.invoke(requestParams, "user/changeMobile", Method.POST, this);
        }
    }

    /**
     * Sends an empty parameter set, so the request carries no values of its own.
     */
    public static class Logout extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call() {
            RequestParams requestParams = new RequestParams();

            return RpcCall.invoke(requestParams, "user/logout", Method.GET, this);
        }
    }

    public static class ResetPwd extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _mobile, String _verifyCode, String _newPwd, String _confirmPwd) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            // String.valueOf on a String yields the same text, but a null code becomes the
            // four-letter string "null" rather than null.
            requestParams.put("verify_code", String.valueOf(_verifyCode));
            requestParams.put("new_pwd", MD5.getMD5(_newPwd));
            requestParams.put("confirm_pwd", MD5.getMD5(_confirmPwd));

            return RpcCall.invoke(requestParams, "user/resetPwd", Method.POST, this);
        }
    }

    /**
     * Requests a verify code for a mobile number; _codeType goes out as decimal text under
     * code_type, and the reply parses as a VerifyCodeEntity.
     */
    public static class GetVerifyCode extends RpcCallBase<VerifyCodeEntity> {

        @Override
        public VerifyCodeEntity getResult() {
            RpcResponse rpcResponse = getReturnContent();

            if(rpcResponse == null) return null;

            return ResponseUtils.getItem(rpcResponse.getBizContent(), VerifyCodeEntity.class);
        }

        public boolean call(String _mobile, int _codeType) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            requestParams.put("code_type", String.valueOf(_codeType));

            return RpcCall.invoke(requestParams, "user/getVerifyCode", Method.GET, this);
        }
    }

    /**
     * Loads the current user with no parameters and parses the body as a UserEntity.
     */
    public static class GetUser extends RpcCallBase<UserEntity> {

        @Override
        public UserEntity getResult() {
            RpcResponse content = getReturnContent();

            return ResponseUtils.getItem(content.getBizContent(), UserEntity.class);
        }

        public boolean call() {
            RequestParams requestParams = new RequestParams();

            return RpcCall.invoke(requestParams, "user/get", Method.GET, this);
        }
    }

    public static class EditNickName extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _nickName) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("nick_name", _nickName);

            return RpcCall.invoke(requestParams, "user/editNickname", Method.POST, this);
        }
    }

    public static class EditAvatar extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _avatar) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("avatar", _avatar);

            return RpcCall.invoke(requestParams, "user/editAvatar", Method.POST, this);
        }
    }

    public static class UpdatePwd extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _oriPwd, String _newPwd, String _confirmPwd) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("ori_pwd", MD5.getMD5(_oriPwd));
            requestParams.put("new_pwd", MD5.getMD5(_newPwd));
            requestParams.put("confirm_pwd", MD5.getMD5(_confirmPwd));

            return RpcCall.invoke(requestParams, "user/updatePwd", Method.POST, this);
        }
    }

    /**
     * Uploads an avatar image and reads the reply body as a plain String.
     */
    public static class UploadAvatar extends RpcCallBase<String> {

        @Override
        public String getResult() {
            return ResponseUtils.getItem(getReturnContent().getBizContent(), String.class);
        }

        public boolean call(File _file) {
            // The file is attached through addUploadData under the field name "file" before invoke
            // runs, and the params passed with it are empty.
            addUploadData("file", _file);
            return RpcCall.invoke(new RequestParams(), "user/uploadAvatar", Method.POST, this);
        }
    }

    /**
     * Posts nickname, avatar, birthday and sex together and reads back a UserEntity, returning
     * null when no content is held.
     */
    public static class EditUserInfo extends RpcCallBase<UserEntity> {

        @Override
        public UserEntity getResult() {
            RpcResponse content = getReturnContent();

            if(content == null) return null;

            Log.d(TAG, "bizContent: " + content.getBizContent());

            return ResponseUtils.getItem(content.getBizContent(), UserEntity.class);
        }

        public boolean call(String _nickName, String _avatar, String _birthday, String _sex) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("nick_name", _nickName);
            requestParams.put("avatar", _avatar);
            requestParams.put("birthday", _birthday);
            requestParams.put("sex", _sex);

            return RpcCall.invoke(requestParams, "user/edit", Method.POST, this);
        }
    }

    /**
     * Pages through collected articles; the result pairs the page info with the body parsed as a
     * list of ArticleEntity.
     */
    public static class ArticleCollection extends RpcCallBase<ResponseData<List<ArticleEntity>>> {

        @Override
        public ResponseData<List<ArticleEntity>> getResult() {
            RpcResponse content = getReturnContent();

            if(content == null) return null;

            Log.d(TAG, "bizContent: " + content.getBizContent());

            return new ResponseData<>(content.getPageInfo(),
                    ResponseUtils.getList(content.getBizContent(), ArticleEntity.class));
        }

        public boolean call(int _page, int _pageSize) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("page", String.valueOf(_page));
            requestParams.put("pagesize", String.valueOf(_pageSize));
            // entity type 1 lists collected articles
            requestParams.put("entity_type", "1");

            // Uses the same path as GoodsCollection; only the fixed entity_type sets the two
            // apart.
            return RpcCall.invoke(requestParams, "userCollection/list", Method.GET, this);
        }
    }

    /**
     * Differs from ArticleCollection only in sending entity_type "2" and parsing the items as
     * GoodsEntity.
     */
    public static class GoodsCollection extends RpcCallBase<ResponseData<List<GoodsEntity>>> {

        @Override
        public ResponseData<List<GoodsEntity>> getResult() {
            RpcResponse content = getReturnContent();

            if(content == null) return null;

            Log.d(TAG, "bizContent: " + content.getBizContent());

            return new ResponseData<>(content.getPageInfo(),
                    ResponseUtils.getList(content.getBizContent(), GoodsEntity.class));
        }

        public boolean call(int _page, int _pageSize) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("page", String.valueOf(_page));
            requestParams.put("pagesize", String.valueOf(_pageSize));
            // entity type 2 lists collected goods
            requestParams.put("entity_type", "2");

            return RpcCall.invoke(requestParams, "userCollection/list", Method.GET, this);
        }
    }

    /**
     * Adds an item to the user's collection. The int entity type goes out as text, so 2 becomes
     * "2", the same form the list requests use for their fixed types.
     */
    public static class CollectionAdd extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(int _entityType, String _entityId) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("entity_type", String.valueOf(_entityType));
            requestParams.put("entity_id", _entityId);

            return RpcCall.invoke(requestParams, "userCollection/add", Method.POST, this);
        }
    }

    /**
     * Mirrors CollectionAdd with the same two keys, but posts to userCollection/del.
     */
    public static class CollectionDelete extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(int _entityType, String _entityId) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("entity_type", String.valueOf(_entityType));
            requestParams.put("entity_id", _entityId);

            return RpcCall.invoke(requestParams, "userCollection/del", Method.POST, this);
        }
    }

    /**
     * Posts a feedback message together with a mobile number; getResult always returns null.
     */
    public static class Feedback extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _mobile, String _content) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile", _mobile);
            requestParams.put("content", _content);

            return RpcCall.invoke(requestParams, "feedback/add", Method.POST, this);
        }
    }

    /**
     * Posts with no parameters and returns the plain list of CustomerContactsEntity without page
     * info, or null when no content is held.
     */
    public static class CustomerContacts extends RpcCallBase<List<CustomerContactsEntity>> {

        @Override
        public List<CustomerContactsEntity> getResult() {
            RpcResponse content = getReturnContent();

            if(content == null) return null;

            Log.d(TAG, "bizContent: " + content.getBizContent());

            return ResponseUtils.getList(content.getBizContent(), CustomerContactsEntity.class);
        }

        public boolean call() {
            RequestParams requestParams = new RequestParams();

            return RpcCall.invoke(requestParams, "index/customerContacts", Method.POST, this);
        }
    }

}
