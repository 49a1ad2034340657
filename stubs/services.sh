#!/usr/bin/env bash
# Starts the local services the server and its tests use: MariaDB on 127.0.0.1:3306 (root/root,
# database db_localserver) and the mosquitto MQTT broker on 127.0.0.1:1883.
set -eu
if [ "${1:-start}" != start ]; then exit 0; fi
if ! mysqladmin -uroot -proot --protocol=tcp -h127.0.0.1 ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
    (mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do
        mysqladmin ping >/dev/null 2>&1 && break
        mysqladmin -uroot -proot ping >/dev/null 2>&1 && break
        sleep 1
    done
    mysql -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED BY 'root'; FLUSH PRIVILEGES;" 2>/dev/null || true
fi
mysql -uroot -proot -h127.0.0.1 --protocol=tcp -e "CREATE DATABASE IF NOT EXISTS db_localserver DEFAULT CHARSET utf8mb4;"
if ! (echo > /dev/tcp/127.0.0.1/1883) 2>/dev/null; then
    (mosquitto -c "$(dirname "$0")/mosquitto.conf" >/dev/null 2>&1 &)
    sleep 1
fi
