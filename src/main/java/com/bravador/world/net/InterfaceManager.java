/*
 * Runs account work on the single network thread. Each method makes a blocking call through a
 * CommonApiService proxy and stores a successful result through CacheUtils. Sign-in and account
 * cancelling also post their outcome as an event. HttpUtils never returns null, so those paths
 * post on failure too. Events are posted from the network thread, so by default subscribers run
 * there and must switch threads to touch views.
 */
package com.bravador.world.net;

import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.DeviceDto;
import com.bravador.world.net.common.dto.UserDto;
import com.bravador.world.net.common.vo.LoginDataVO;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.event.DeleteUserEvent;
import com.bravador.world.net.event.RegisterEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Account calls, each run on the network thread; results are cached by CacheUtils or posted on EventBus.
 */
public class InterfaceManager {

    /**
     * Builds a fresh proxy on each call; its methods run on whatever thread invokes them, here the
     * network thread.
     */
    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class WelecomeInterface {
        public static void newDeviceUser() {
            AppExecutors.runNetworkIO(() -> {
                // Only a successful reply replaces the stored device data and configs; a failure
                // leaves the previous ones in place.
                DataResponse<LoginDataVO> response = api().newDeviceUser(new DeviceDto(CacheUtils.getDeviceId()));
                if (response.success()) {
                    CacheUtils.saveDeviceData(response.getData());
                }
            });
        }
    }

    public static class LoginInterface {
        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                // BaseDto has no fields, so the body goes out as {}.
                DataResponse<Map<String, String>> response = api().getConfigs(new BaseDto());
                if (response.success()) {
                    CacheUtils.saveConfigs(response.getData());
                }
            });
        }

        public static void Login(String userName, String password) {
            signIn(new UserDto(userName, password), false);
        }

        /**
         * A new account counts as logged in, like Login, but the outcome comes as a RegisterEvent.
         */
        public static void register(String userName, String password) {
            signIn(new UserDto(userName, password), true);
        }

        /**
         * Posts the outcome on success and on failure; stores the login on success.
         */
        private static void signIn(UserDto user, boolean register) {
            AppExecutors.runNetworkIO(() -> {
                // Register and login share one path; the flag only picks the endpoint and the
                // event type.
                DataResponse<LoginDataVO> response = register ? api().register(user) : api().login(user);
                if (response.success()) {
                    // Saving comes before the post on the same thread, so a subscriber reading
                    // CacheUtils after a success already sees the new login.
                    CacheUtils.saveLogin(response.getData(), user);
                }
                EventBus.getDefault().post(register ? new RegisterEvent(response.success(), response.getMsg())
                        : new AutoLoginEvent(response.success(), response.getMsg()));
            });
        }

        /**
         * Cancels the logged-in account if the password matches; posts DeleteUserEvent.
         */
        public static void logoutAccount(String password) {
            AppExecutors.runNetworkIO(() -> {
                // The user name comes from the stored login; with nobody logged in it is sent as
                // null.
                DataResponse<Object> response = api().cancelAccount(new UserDto(CacheUtils.getUserPassword().getUserName(), password));
                if (response.success()) {
                    // After a cancel succeeds, the login is removed, so later requests carry the
                    // device token again.
                    CacheUtils.exitLogin();
                }
                EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMsg()));
            });
        }
    }
}
