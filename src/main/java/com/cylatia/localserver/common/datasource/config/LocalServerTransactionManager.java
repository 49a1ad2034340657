/*
 * Runs a Callable inside a database transaction and maps any failure to a BusinessException. For
 * SQLite, the outermost call on a thread takes a global lock on CommonBaseDaoImpl.class and opens
 * an ORMLite transaction. Calls nested inside it on the same thread, tracked by a thread-local
 * depth, run the callable directly. Other databases go straight to
 * TransactionManager.callInTransaction with no lock or depth tracking.
 */
package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.jdbc.JdbcPooledConnectionSource;
import com.j256.ormlite.misc.TransactionManager;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地业务执行事务的管理器。
 */
public class LocalServerTransactionManager {

    private final static Logger log = LoggerFactory.getLogger(LocalServerTransactionManager.class);

    /**
     * SQLite 事务嵌套深度跟踪
     */
    private static final ThreadLocal<Integer> transactionDepth = ThreadLocal.withInitial(() -> 0);

    /**
     * 执行事务操作,默认开启事务,在方法执行完成后会自动关闭事务
     *
     * @param callable 执行函数
     * @return 执行结果
     */
    public static <TT> TT execTransaction(Callable<TT> callable) {
        final long startTime = System.currentTimeMillis();
        // getInstance returns null until DatabaseHelper.createInstance has run, which would make
        // this line throw.
        final boolean isSQLite = DatabaseHelper.getInstance().getDatabaseType() == DatabaseType.SQLITE;

        log.info("开始执行事务， 开始时间: {} isSQLite: {}", startTime, isSQLite);
        JdbcPooledConnectionSource connectionSource = DatabaseHelper.getConnectionSource();

        if (isSQLite) {
            // SQLite 特殊处理：全局同步锁 + 原生事务
            return executeWithSynchronizedLock(callable, startTime);
        } else {
            // 其他数据库使用统一处理
            try {
                return TransactionManager.callInTransaction(connectionSource, callable);
            } catch (Exception e) {
                log.error("dao.execTransaction()", e);
                // A BusinessException is kept as is, unwrapped when it is the direct cause, and
                // otherwise replaced by a generic business error with code 0101010001.
                if (e instanceof BusinessException) {
                    throw (BusinessException) e;
                } else if (e.getCause() instanceof BusinessException) {
                    throw (BusinessException) e.getCause();
                } else {
                    throw new BusinessException("0101010001", MessagesProperties.getMessage("0101010001"));
                }
            } finally {
                log.info("事务执行结束， 耗时: {}", System.currentTimeMillis() - startTime);
            }
        }
    }

    private static <TT> TT executeWithSynchronizedLock(Callable<TT> callable, long startTime) {
        // 获取当前嵌套深度
        int currentDepth = transactionDepth.get();
        // Depth is raised before branching, so a first call moves it from 0 to 1 and a call nested
        // inside it moves it from 1 to 2.
        transactionDepth.set(currentDepth + 1);

        if (currentDepth > 0) {
            log.debug("嵌套事务深度: {}，跳过全局锁", currentDepth);
            try {
                // Runs directly inside the outer call's callable, which already holds the lock, so
                // no second lock or transaction is taken.
                return callable.call();
            } catch (Exception e) {
                return handleException(e);
            } finally {
                // Restores the outer depth, e.g. 2 back to 1, and clears the thread-local if it
                // reaches 0.
                int newDepth = transactionDepth.get() - 1;
                if (newDepth <= 0) {
                    transactionDepth.remove();
                } else {
                    transactionDepth.set(newDepth);
                }
                log.info("嵌套事务执行结束，总耗时: {}ms", System.currentTimeMillis() - startTime);
            }
        }

        // 最外层事务：获取全局锁
        synchronized (CommonBaseDaoImpl.class) {
            try {
                return TransactionManager.callInTransaction(
                        DatabaseHelper.getConnectionSource(), callable);
            } catch (Exception e) {
                return handleException(e);
            } finally {
                // The outermost call entered at depth 1, so this yields 0 and removes the
                // thread-local, resetting the thread for its next transaction.
                int newDepth = transactionDepth.get() - 1;
                if (newDepth <= 0) {
                    transactionDepth.remove();
                }
                log.info("事务执行结束，总耗时: {}ms", System.currentTimeMillis() - startTime);
            }
        }
    }

    /**
     * Declared to return TT only so callers can write return handleException(e); every branch
     * throws.
     */
    private static <TT> TT handleException(Exception e) {

        log.error("dao.execTransaction()", e);
        if (e instanceof BusinessException) {
            throw (BusinessException) e;
        } else if (e.getCause() instanceof BusinessException) {
            throw (BusinessException) e.getCause();
        } else {
            throw new BusinessException("0101010001",
                    MessagesProperties.getMessage("0101010001"));
        }
    }

}
