/*
 * Runs the write and raw-statement calls overridden here one at a time on a single lock, retrying
 * each one that fails. Each override takes the monitor of CommonBaseDaoImpl.class and then calls
 * the superclass method up to ten times. After each SQLException, attemptSleep waits 100 ms, and
 * it logs the tenth failure. When all ten attempts fail, the method throws BusinessException with
 * code 0101010005 rather than the SQLException. The lock is held through the sleeps, so writes by
 * other threads through any instance of this class, whatever its entity type, wait for the whole
 * retry sequence.
 */
package com.cylatia.localserver.common.datasource.dao;

import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来给数据库加锁，保证本地数据库同一时只会有一条sql语句被执行
 *
 */
public class SyncCommonBaseDaoImpl<T, ID> extends CommonBaseDaoImpl<T, ID> {
    private static final Logger log = LoggerFactory.getLogger(SyncCommonBaseDaoImpl.class);

    /**
     * Only hands both arguments to CommonBaseDaoImpl. The class keeps no instance state, and its
     * lock is the shared class monitor rather than a field.
     */
    public SyncCommonBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * 失败后等待100ms再重试，最后一次失败时记录错误日志
     */
    private static void attemptSleep(int remaining, SQLException e, String message) {
        // Called inside each caller's synchronized block, so the sleep holds the shared lock. Ten
        // failed attempts add about one second of sleeping, and that includes one sleep after the
        // last attempt, before the caller throws.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException interrupted) {
            // Restores the interrupt flag that Thread.sleep cleared. It then stops the retries at
            // once by throwing BusinessException with the code alone, so an interrupted thread
            // does not keep looping.
            Thread.currentThread().interrupt();
            log.error(message, e);
            throw new BusinessException("0101010005");
        }
        // remaining is the caller's countdown from 10 to 1, so only the tenth consecutive failure
        // is logged with its SQLException. Earlier failures are not logged.
        if (remaining == 1) {
            log.error(message, e);
        }
    }

    @Override
    public int updateBuilderExec(UpdateBuilder<T, ID> updateBuilder) throws SQLException {
        // The monitor is one object shared by all instances, so an update on one table waits for
        // any write through another instance, even of a different entity type.
        synchronized (CommonBaseDaoImpl.class) {
            // i counts the attempts left: 10 is the first attempt and 1 is the last. A successful
            // return leaves both the loop and the lock.
            for (int i = 10; i > 0; i--) {
                try {
                    return updateBuilder.update();
                } catch (SQLException e) {
                    attemptSleep(i, e, "updateBuilderExec retries exhausted");
                }
            }
            // Reached only after ten SQLExceptions, and attemptSleep has already logged the last
            // of them.
            log.error("updateBuilderExec retries exhausted");
            // BusinessException is unchecked, since executeSql and updateRaw throw it without a
            // throws clause. Callers that catch only SQLException therefore do not see this
            // failure.
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int deleteBuilderExec(DeleteBuilder<T, ID> deleteBuilder) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // deleteBuilder.delete() is re-run whole on each attempt and returns the
                    // deleted row count of the first attempt that does not throw.
                    return deleteBuilder.delete();
                } catch (SQLException e) {
                    attemptSleep(i, e, "deleteBuilderExec retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int create(T t) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Calls the superclass single-object create, not this class's collection
                    // overload, so the object is written without chunking.
                    return super.create(t);
                } catch (SQLException e) {
                    attemptSleep(i, e, "create retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    /**
     * 将集合数据按每批1000个分批进行插入，集合大小不超过1000时则作为一个集合整体批量插入
     *
     * @return 集合的大小
     */
    @Override
    public int create(Collection<T> collection) throws SQLException {
        // CollectionUtils.isEmpty treats null as empty too, so null or empty input returns 0
        // without taking the lock.
        if (CollectionUtils.isEmpty(collection)) {
            return 0;
        }
        List<List<T>> temp;
        // autoAppendTime runs once per element before the lock and outside the retry loop, so
        // retries do not call it again.
        collection.forEach(x -> autoAppendTime(x, true));
        synchronized (CommonBaseDaoImpl.class) {
            // done sits outside the retry loop and counts the chunks already inserted. If the
            // second chunk of 1000, 1000, 500 fails, the next attempt starts at index 1.
            int done = 0;
            for (int i = 10; i > 0; i--) {
                try {
                    // Inserts go in chunks of 1000, so 2500 rows become 1000, 1000 and 500. A
                    // retry partitions again and resumes from the chunk that failed.
                    temp = Lists.partition(Lists.newArrayList(collection), 1000);
                    for (; done < temp.size(); done++) {
                        // Calls super.batchInsert, not this class's override, so a chunk gets no
                        // nested retry loop and no second autoAppendTime pass.
                        super.batchInsert(temp.get(done));
                    }
                    // Returns the input size, not a row count reported by the database.
                    return collection.size();
                } catch (SQLException e) {
                    attemptSleep(i, e, "create retries exhausted");
                }
            }

            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    /**
     * 和create方法的区别是不分批次，整个集合一次批量插入
     */
    @Override
    public <T> void batchInsert(Collection<T> collection) throws SQLException {
        // The method's own type parameter T hides the class's T, so the collection may hold any
        // element type.
        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        // As in create(Collection), autoAppendTime runs once per element before locking and is not
        // repeated on retry.
        collection.forEach(x -> autoAppendTime(x, true));
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // The whole collection is sent again on each attempt, with no chunk
                    // bookkeeping as in create(Collection).
                    super.batchInsert(collection);
                    return;
                } catch (SQLException e) {
                    attemptSleep(i, e, "batchInsert retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }


    @Override
    public int update(T t) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // batchUpdate also calls this once per element, so each element gets its own
                    // ten attempts.
                    return super.update(t);
                } catch (SQLException e) {
                    attemptSleep(i, e, "update retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public void batchUpdate(Collection<T> data) throws SQLException {
        // update(datum) takes this same monitor again inside the lambda, which works because Java
        // monitors are reentrant. There is no retry around callBatchTasks itself: each element
        // retries alone, and a BusinessException from one element ends the loop for the rest.
        synchronized (CommonBaseDaoImpl.class) {
            // callBatchTasks is the ORMLite Dao method that runs the Callable as one batch of
            // statements. The null return exists only to satisfy Callable.
            callBatchTasks(() -> {
                for (T datum : data) {
                    update(datum);
                }
                return null;
            });
        }
    }

    @Override
    public int executeSql(String sql) {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // executeRawNoArgs is the ORMLite Dao call for a raw statement without
                    // arguments. When retries run out, this method throws BusinessException with
                    // the code only and no looked-up message.
                    return executeRawNoArgs(sql);
                } catch (SQLException e) {
                    attemptSleep(i, e, "executeSql retries exhausted");
                }
            }
            throw new BusinessException("0101010005");
        }
    }

    @Override
    public int updateByCondition(T t, Where<T, ID> id) throws Exception {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Only SQLException is retried. Any other Exception from the superclass
                    // propagates on the first attempt, and the lock is released as it leaves.
                    return super.updateByCondition(t, id);
                } catch (SQLException e) {
                    attemptSleep(i, e, "updateByCondition retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public <E> int updateByCondition(Class<T> clazz, E obj, LinkedHashMap<String, Object> args)throws Exception {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Same retry shape over the overload whose conditions come as a LinkedHashMap
                    // of names to values, passed unchanged on each attempt.
                    return super.updateByCondition(clazz, obj, args);
                } catch (SQLException e) {
                    attemptSleep(i, e, "updateByCondition retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public <E> int updateByCondition(Class<T> clazz, E obj, Where<T, ID> where) throws Exception {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Same retry shape over the overload taking a class, an object and a Where
                    // clause. Non-SQL exceptions again skip the retries.
                    return super.updateByCondition(clazz, obj, where);
                } catch (SQLException e) {
                    attemptSleep(i, e, "updateByCondition retries exhausted");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int updateByCondition(T t, LinkedHashMap<String, Object> args) throws Exception {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    return super.updateByCondition(t, args);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.updateByCondition()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int updateBySql(String sql) {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Calls super.updateRaw rather than this class's updateRaw override, so the
                    // statement is not wrapped in a second lock and retry loop.
                    return super.updateRaw(sql);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.updateBySql()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int updateId(T data, ID newId) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // The ORMLite updateId changes the stored row's id to newId, and the whole
                    // call is repeated on each attempt.
                    return super.updateId(data, newId);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.updateId()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int update(PreparedUpdate<T> preparedUpdate) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    return super.update(preparedUpdate);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.update()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int delete(T data) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Deletes the row matching data, re-run with the same object on each attempt.
                    return super.delete(data);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.delete()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // Deletes by primary key and returns the superclass count from the first
                    // attempt that does not throw.
                    return super.deleteById(id);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.deleteById()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int delete(Collection<T> data) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // The whole collection is passed again on each attempt. There is no resume
                    // point as in create(Collection).
                    return super.delete(data);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.delete()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }


    @Override
    public int deleteIds(Collection<ID> ids) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // The full set of ids is sent on every attempt.
                    return super.deleteIds(ids);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.deleteIds()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // The same prepared statement object is reused across attempts.
                    return super.delete(preparedDelete);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.delete()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

    @Override
    public int updateRaw(String statement, String... arguments) {
        synchronized (CommonBaseDaoImpl.class) {
            for (int i = 10; i > 0; i--) {
                try {
                    // statement and arguments are passed unchanged on every attempt. updateBySql
                    // goes to the superclass directly and does not come through here.
                    return super.updateRaw(statement, arguments);
                } catch (SQLException e) {
                    attemptSleep(i, e, "dao.updateRaw()");
                }
            }
            throw new BusinessException("0101010005", MessagesProperties.getMessage("0101010005"));
        }
    }

}
