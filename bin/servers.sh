#!/bin/bash
# Installs where missing and starts on 127.0.0.1 the servers the program needs (Debian packages):
# PostgreSQL (database bc, user bc, schema and seed rows when new), Redis, ActiveMQ. Run as root; safe to rerun.
set -e
cd "$(dirname "$0")/.."

need=""
command -v pg_ctlcluster >/dev/null || need="$need postgresql"
command -v redis-server >/dev/null || need="$need redis-server"
[ -d /etc/activemq/instances-available/main ] || need="$need activemq"
if [ -n "$need" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

wait_port() {
	for i in $(seq 1 60); do
		(exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null && return 0
		sleep 1
	done
	echo "port $1 did not open" >&2
	return 1
}

service postgresql start
wait_port 5432
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='bc'\"" | grep -q 1 \
	|| su postgres -c "psql -c \"CREATE ROLE bc LOGIN PASSWORD 'bc'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='bc'\"" | grep -q 1 \
	|| su postgres -c "createdb -O bc bc"
# schema and seed rows once, into a new database
export PGPASSWORD=bc
if [ "$(psql -h 127.0.0.1 -U bc -d bc -tAc "SELECT to_regclass('sys_errcode') IS NULL")" = t ]; then
	psql -q -1 -h 127.0.0.1 -U bc -d bc -v ON_ERROR_STOP=1 -f src/main/resources/db/schema.sql
fi

service redis-server start
wait_port 6379

ln -sfn /etc/activemq/instances-available/main /etc/activemq/instances-enabled/main
service activemq start
wait_port 61616
