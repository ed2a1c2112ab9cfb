/*
 * Turns network UserEntity streams into domain User streams: the data store fetches, and map
 * converts each emission with transform. Errors from the fetch pass through to the subscriber
 * unchanged.
 */
package com.sysania.haidai.sample.data.repository;

import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.entity.mapper.EntityJsonMapper;
import com.sysania.haidai.sample.data.net.RestApiImpl;
import com.sysania.haidai.sample.data.repository.datasource.CloudUserDataStore;
import com.sysania.haidai.sample.data.repository.datasource.UserDataStore;
import com.sysania.haidai.sample.domain.User;
import com.sysania.haidai.sample.domain.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * {@link UserRepository} for retrieving user data from the network; entities become domain
 * users (user_id as id, nick_name as full name).
 */
public class UserDataRepository implements UserRepository {

    private final UserDataStore userDataStore;

    public UserDataRepository() {
        // Wires its own network chain rather than receiving a store, so each repository gets its
        // own RestApiImpl and EntityJsonMapper.
        this.userDataStore = new CloudUserDataStore(new RestApiImpl(new EntityJsonMapper()));
    }

    @Override
    public Observable<List<User>> users() {
        return userDataStore.userEntityList().map(new Func1<List<UserEntity>, List<User>>() {
            @Override
            public List<User> call(List<UserEntity> userEntities) {
                List<User> users = new ArrayList<>();
                // A null list maps to an empty list, so users() never emits null.
                if (userEntities != null) {
                    for (UserEntity userEntity : userEntities) {
                        users.add(transform(userEntity));
                    }
                }
                return users;
            }
        });
    }

    @Override
    public Observable<User> user(int userId) {
        return userDataStore.userEntityDetails(userId).map(new Func1<UserEntity, User>() {
            @Override
            public User call(UserEntity userEntity) {
                // A null entity is passed on as null rather than failing.
                return userEntity == null ? null : transform(userEntity);
            }
        });
    }

    private static User transform(UserEntity userEntity) {
        // parseInt needs a decimal id: "12" gives 12, while null or "abc" throws
        // NumberFormatException, which map delivers as onError.
        User user = new User(Integer.parseInt(userEntity.getUserIdStr()));
        user.setFullName(userEntity.getNickName());
        return user;
    }
}
