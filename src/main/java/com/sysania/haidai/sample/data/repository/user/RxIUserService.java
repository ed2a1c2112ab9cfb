/*
 * Exposes the IUserService remote calls as RxJava Observables. Each method follows one pattern. It
 * creates a new IUserService request object and wraps it in an anonymous RxSupport.RpcRequest.
 * That wrapper's onCall override passes the method's arguments to the request's call method, and
 * the wrapper is handed to RxSupport.createObservable, which supplies the returned Observable. The
 * class has no fields, so calls share no state and no request object is reused between two
 * returned Observables. The parameters are final because the anonymous classes capture them.
 */
package com.sysania.haidai.sample.data.repository.user;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.CustomerContactsEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.entity.VerifyCodeEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.io.File;
import java.util.List;

import rx.Observable;

public class RxIUserService {

    /**
     * Mobile and password go to the Login call in that order, and the Observable is typed to
     * UserEntity.
     */
    public Observable<UserEntity> login(final String mobile, final String pwd) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.Login>(new IUserService.Login()) {

            @Override
            protected void onCall(IUserService.Login login) {
                login.call(mobile, pwd);
            }
        });
    }

    /**
     * All four strings are forwarded by position, so their order must match what Register expects.
     * Nothing here compares pwd with confirmPwd.
     */
    public Observable<UserEntity> register(final String mobile, final String pwd, final String confirmPwd, final String verifyCode) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.Register>(new IUserService.Register()) {

            @Override
            protected void onCall(IUserService.Register register) {
                register.call(mobile, pwd, confirmPwd, verifyCode);
            }
        });
    }

    /**
     * The declared element type is Void, so this Observable carries no payload.
     */
    public Observable<Void> changePhone(final String mobile, final String verifyCode) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.ChangePhone>(new IUserService.ChangePhone()) {

            @Override
            protected void onCall(IUserService.ChangePhone changePhone) {
                changePhone.call(mobile, verifyCode);
            }
        });
    }

    /**
     * Takes no arguments, so the anonymous request captures nothing and Logout is called with an
     * empty argument list.
     */
    public Observable<Void> logout() {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.Logout>(new IUserService.Logout()) {

            @Override
            protected void onCall(IUserService.Logout logout) {
                logout.call();
            }
        });
    }

    /**
     * The four strings are passed through in the order declared here: mobile, verifyCode, newPwd,
     * confirmPwd.
     */
    public Observable<Void> resetPwd(final String mobile, final String verifyCode,
                                     final String newPwd, final String confirmPwd) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.ResetPwd>(new IUserService.ResetPwd()) {

            @Override
            protected void onCall(IUserService.ResetPwd resetPwd) {
                resetPwd.call(mobile, verifyCode, newPwd, confirmPwd);
            }
        });
    }

    /**
     * codeType is forwarded as a raw int with no range check, and the result is typed to
     * VerifyCodeEntity.
     */
    public Observable<VerifyCodeEntity> getVerifyCode(final String mobile, final int codeType) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.GetVerifyCode>(new IUserService.GetVerifyCode()) {

            @Override
            protected void onCall(IUserService.GetVerifyCode getVerifyCode) {
                getVerifyCode.call(mobile, codeType);
            }
        });
    }

    /**
     * No arguments are passed, so this method plays no part in choosing which user is returned.
     */
    public Observable<UserEntity> getUser() {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.GetUser>(new IUserService.GetUser()) {

            @Override
            protected void onCall(IUserService.GetUser getUser) {
                getUser.call();
            }
        });
    }

    /**
     * Forwards nickName exactly as given; null or empty values are not filtered here.
     */
    public Observable<Void> editNickName(final String nickName) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.EditNickName>(new IUserService.EditNickName()) {

            @Override
            protected void onCall(IUserService.EditNickName rpc) {
                rpc.call(nickName);
            }
        });
    }

    /**
     * Sends an avatar string. uploadAvatar is the method that sends a File and is typed to String.
     */
    public Observable<Void> editAvatar(final String avatar) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.EditAvatar>(new IUserService.EditAvatar()) {

            @Override
            protected void onCall(IUserService.EditAvatar rpc) {
                rpc.call(avatar);
            }
        });
    }

    /**
     * Forwards the original, new and confirmation passwords by position to UpdatePwd.
     */
    public Observable<Void> updatePwd(final String oriPwd, final String newPwd, final String confirmPwd) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.UpdatePwd>(new IUserService.UpdatePwd()) {

            @Override
            protected void onCall(IUserService.UpdatePwd rpc) {
                rpc.call(oriPwd, newPwd, confirmPwd);
            }
        });
    }

    /**
     * Passes the File object itself to UploadAvatar; the Observable is typed to String.
     */
    public Observable<String> uploadAvatar(final File file) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.UploadAvatar>(new IUserService.UploadAvatar()) {

            @Override
            protected void onCall(IUserService.UploadAvatar rpc) {
                rpc.call(file);
            }
        });
    }

    /**
     * Sends four profile fields in one request and is typed to return a UserEntity. Birthday and
     * sex are passed as plain strings.
     */
    public Observable<UserEntity> editUserInfo(final String nickName, final String avatar, final String birthday, final String sex) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.EditUserInfo>(new IUserService.EditUserInfo()) {

            @Override
            protected void onCall(IUserService.EditUserInfo rpc) {
                rpc.call(nickName, avatar, birthday, sex);
            }
        });
    }

    /**
     * page and pageSize go straight through. The result wraps the article list in ResponseData
     * rather than emitting a bare List.
     */
    public Observable<ResponseData<List<ArticleEntity>>> getArticleCollection(final int page, final int pageSize) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.ArticleCollection>(new IUserService.ArticleCollection()) {

            @Override
            protected void onCall(IUserService.ArticleCollection rpc) {
                rpc.call(page, pageSize);
            }
        });
    }

    /**
     * Same paging shape as getArticleCollection, but it carries GoodsEntity lists through the
     * GoodsCollection request.
     */
    public Observable<ResponseData<List<GoodsEntity>>> getGoodsCollection(final int page, final int pageSize) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.GoodsCollection>(new IUserService.GoodsCollection()) {

            @Override
            protected void onCall(IUserService.GoodsCollection rpc) {
                rpc.call(page, pageSize);
            }
        });
    }

    /**
     * entityType and entityId are forwarded together. This class does no mapping between the int
     * type and any kind of entity.
     */
    public Observable<Void> addCollection(final int entityType, final String entityId) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.CollectionAdd>(new IUserService.CollectionAdd()) {

            @Override
            protected void onCall(IUserService.CollectionAdd rpc) {
                rpc.call(entityType, entityId);
            }
        });
    }

    /**
     * Mirror of addCollection with the same two arguments, sent through CollectionDelete.
     */
    public Observable<Void> delCollection(final int entityType, final String entityId) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.CollectionDelete>(new IUserService.CollectionDelete()) {

            @Override
            protected void onCall(IUserService.CollectionDelete rpc) {
                rpc.call(entityType, entityId);
            }
        });
    }

    /**
     * Passes mobile, then content, to Feedback; the Void type carries no payload back.
     */
    public Observable<Void> feedback(final String mobile, final String content) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.Feedback>(new IUserService.Feedback()) {

            @Override
            protected void onCall(IUserService.Feedback rpc) {
                rpc.call(mobile, content);
            }
        });
    }

    /**
     * Emits the contacts as a plain List, with no ResponseData wrapper, unlike the collection
     * queries.
     */
    public Observable<List<CustomerContactsEntity>> customerContacts() {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IUserService.CustomerContacts>(new IUserService.CustomerContacts()) {

            @Override
            protected void onCall(IUserService.CustomerContacts rpc) {
                rpc.call();
            }
        });
    }

}
