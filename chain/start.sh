#!/usr/bin/env bash
# Starts the local chain (ganache on 127.0.0.1:8545, chain id 1337, deterministic wallet), deploys
# the project's contracts and starts the faucet stand-in (stubs/faucet.js). The pids it started go
# to chain/pids, for stop.sh.
set -euo pipefail
cd "$(dirname "$0")"
[ -d node_modules ] || npm ci --no-audit --no-fund
: > pids
node_modules/.bin/ganache --server.host 127.0.0.1 --server.port 8545 --chain.chainId 1337 \
  --wallet.deterministic --logging.quiet > ganache.log 2>&1 &
echo $! >> pids
for _ in $(seq 60); do
  curl -s -o /dev/null -H 'content-type: application/json' \
    --data '{"jsonrpc":"2.0","id":1,"method":"eth_chainId","params":[]}' http://127.0.0.1:8545 && break
  sleep 1
done
node deploy.js
node ../stubs/faucet.js > faucet.log 2>&1 &
echo $! >> pids
for _ in $(seq 30); do
  curl -s -o /dev/null http://127.0.0.1:8546/ && break
  sleep 1
done
echo "chain and faucet started: pids $(tr '\n' ' ' < pids)"
