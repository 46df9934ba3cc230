#!/usr/bin/env bash
# Builds and tests on a clean checkout: starts the chain and the faucet, runs the tests, stops them.
cd "$(dirname "$0")/.."
bash chain/stop.sh
trap 'bash chain/stop.sh' EXIT
bash chain/start.sh || exit 1
mvn -B test
